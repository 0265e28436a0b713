#!/usr/bin/env python3
"""Stand-ins for the outside servers the program's start reaches, on this machine only:
- config server (port 8765): a plain static file server (Python's http.server) over stubs/config,
  which holds the main config (host.1.json), the group config and the server list; it has no
  pin/ folder, so the licence (PIN) source that R.raw.cr_g names always refuses;
- public-IP and geo lookups (port 8766): /google/... and /bing/... answer search pages that
  name the request's own address; any other path answers the ip-api style JSON for it, taking
  country and provider from stubs/geo/addresses.json;
- NTP (UDP port 8123): answers a client packet with this machine's time.
Run: python3 stubs/servers.py (stops on SIGTERM or Ctrl-C)."""
import functools, http.server, json, os, socket, struct, threading, time

HERE = os.path.dirname(os.path.abspath(__file__))
NTP_EPOCH = 2208988800


class Geo(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        address = self.client_address[0]
        if self.path.startswith('/google/'):
            body, kind = ('Client IP address: %s)' % address).encode(), 'text/plain'
        elif self.path.startswith('/bing/'):
            body = ('Your public IP address</div><div class="b_focusTextSmall">%s</div>' % address).encode()
            kind = 'text/html'
        else:
            known = json.load(open(os.path.join(HERE, 'geo', 'addresses.json'))).get(address, {})
            body = json.dumps(dict(known, query=address, status='success' if known else 'fail')).encode()
            kind = 'application/json'
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


class QuietFiles(http.server.SimpleHTTPRequestHandler):
    def log_message(self, *args):
        pass


def ntp():
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind(('127.0.0.1', 8123))
    while True:
        data, peer = sock.recvfrom(512)
        if len(data) < 48:
            continue
        now = time.time() + NTP_EPOCH
        stamp = struct.pack('>II', int(now), int((now % 1) * 2 ** 32))
        # version 3, mode 4 (server), stratum 1; origin = the client's transmit time
        answer = bytes([0x1C, 1, 0, 0]) + bytes(20) + data[40:48] + stamp + stamp
        sock.sendto(answer, peer)


def serve(port, handler):
    http.server.ThreadingHTTPServer(('127.0.0.1', port), handler).serve_forever()


if __name__ == '__main__':
    threading.Thread(target=ntp, daemon=True).start()
    threading.Thread(target=serve, args=(8766, Geo), daemon=True).start()
    serve(8765, functools.partial(QuietFiles, directory=os.path.join(HERE, 'config')))
