package com.obrevia.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical strip of letter cells A to Z that reports the touched letter to its listener.
 */
public class AlphabetScroll extends View {
    public interface Listener { // 리스너 인터페이스
        void onLetterSelected(char letter);
    }
    public Listener listener = null; // 리스너 변수
    public int fillColor; // 채움 색상
    public int textColor; // 텍스트 색상
    public final ArrayList<Cell> cells; // 셀 리스트
    public int cellHeight; // 셀 높이
    public int cellWidth; // 셀 너비

    public final class Cell {
        public char letter; // 문자
        public Rect bounds; // 사각형
    }
    public AlphabetScroll(Context context, AttributeSet attrs) { // 초기화
        super(context, attrs);
        this.fillColor = Color.parseColor("#80a0a0a0"); // 채움 색상
        this.textColor = Color.parseColor("#000000"); // 텍스트 색상
        this.cells = new ArrayList<Cell>(); // 셀 리스트
        this.cellHeight = 0; // 셀 높이
        this.cellWidth = 0; // 셀 너비

        // The constructor runs before layout, so width and height are 0 and every cell is empty;
        // onSizeChanged rebuilds them.
        this.buildCells(); // 셀 리스트 빌드
    }

    public final void buildCells() {
        // Width 60 and height 560 give cellWidth 20 and cellHeight (560-60)/25 = 20, so the cells
        // span 20 to 540.
        this.cellWidth = this.getWidth() / 3; // 셀 너비
        this.cellHeight = (this.getHeight() - (this.cellWidth * 3)) / 25; // 셀 높이

        // Shares a lock with onDraw, which iterates the same list.
        synchronized (this.cells) {
            this.cells.clear(); // 셀 리스트 초기화
            for (char i = 'A'; i <= 'Z'; i++) {
                Cell cell = new Cell(); // 셀 생성
                cell.letter = i; // 문자
                cell.bounds = new Rect( // 사각형
                        0,
                        this.cellWidth + (i - 'A') *  this.cellHeight,
                        this.getWidth(),
                        this.cellWidth + (i - 'A' + 1) * this.cellHeight
                ); // 사각형

                this.cells.add(cell); // 셀 리스트에 추가
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) { // 그리기
        super.onDraw(canvas);

        Paint paint = new Paint(); // 페인트
        paint.setColor(this.fillColor); // 채움 색상
        paint.setStyle(Paint.Style.FILL); // 채움
        paint.setTextAlign(Paint.Align.CENTER); // 중앙 정렬

        canvas.drawPaint(paint); // 페인트

        paint.setColor(this.textColor); // 텍스트 색상
        // drawText takes a baseline, so each letter sits slightly above its cell's center.
        paint.setTextSize((float)(this.getWidth() * 0.5)); // 텍스트 크기

        synchronized (this.cells){
            for (Cell cell : this.cells) {
                canvas.drawText(
                        String.valueOf(cell.letter), // 문자
                        (cell.bounds.left + cell.bounds.right) / 2, // 사각형
                        (cell.bounds.top + cell.bounds.bottom) / 2, // 사각형
                        paint // 페인트
                ); // 텍스트
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int previousWidth, int previousHeight) { // 크기 변경
        this.buildCells(); // 셀 리스트 빌드
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) { // 터치 이벤트
        // Only DOWN and MOVE select a letter; other actions are still consumed.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) { // 액션이 다운 또는 이동일 때
            // buildCells always adds 26 cells, so get(0) and the last index never fail here. '@'
            // is the char before 'A'.
            if (event.getY() < this.cells.get(0).bounds.top) { // 이벤트 Y가 셀 리스트 첫 번째 사각형 상단보다 작을 때
                if (this.listener == null) { // 리스너가 null일 때
                    return true; // true 반환
                }
                this.listener.onLetterSelected('@'); // 리스너가 null이 아닐 때
            } else if (event.getY() > this.cells.get(this.cells.size() - 1).bounds.bottom) { // 이벤트 Y가 셀 리스트 마지막 사각형 하단보다 클 때
                if (this.listener == null) { // 리스너가 null일 때
                    return true; // true 반환
                }
                this.listener.onLetterSelected('['); // 리스너가 null이 아닐 때
            } else { // 이벤트 Y가 셀 리스트 사이일 때
                for (Cell cell : this.cells) { // 셀 리스트 반복
                    // Strict comparisons mean a Y exactly on a cell edge sends nothing.
                    if (event.getY() > cell.bounds.top && event.getY() < cell.bounds.bottom) { // 이벤트 Y가 셀 리스트 사각형 사이일 때
                        if (this.listener == null) { // 리스너가 null일 때
                            return true; // true 반환
                        }
                        this.listener.onLetterSelected(cell.letter); // 리스너가 null이 아닐 때
                        break; // 반복 중단
                    }
                }
            }
        }
        // Returning true on DOWN keeps the following MOVE events coming to this view.
        return true; // true 반환
    }

    public void setListener(Listener lt) { // 리스너 설정
        this.listener = lt; // 리스너 설정
    }
}
