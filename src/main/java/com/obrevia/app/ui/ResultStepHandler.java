/*
 * Ad-flow callbacks for one step of the progress dialog. The handler keeps the dialog helper and a
 * step name. Its loaded, load-failed and continue callbacks are native. So are the nested start
 * handler's continue and the maintenance callback's method. Each class loads the same library in
 * its static block. The nested classes reach the helper and step through the handler they hold.
 */
package com.obrevia.app.ui;

import com.obrevia.app.ads.AdManager;

public final class ResultStepHandler extends androidx.activity.result.AdFlowCallback {

    public final ProgressDialogHelper dialogHelper;
    /**
     * Fixed at construction, so each step needs its own handler.
     */
    public final String stepName;

    public ResultStepHandler(ProgressDialogHelper dialogHelper, String stepName) {
        this.dialogHelper = dialogHelper;
        this.stepName = stepName;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onLoaded();

    @Override
    public final native void onLoadFailed();

    @Override
    public final native void onContinue();

    public static final class ResultStepStartHandler extends androidx.activity.result.AdFlowCallback {

        public final ResultStepHandler handler;

        public ResultStepStartHandler(ResultStepHandler handler) {
            this.handler = handler;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onContinue();
    }

    public static final class AdMaintenanceCallback implements AdManager.AdCallback {

        public final ResultStepHandler handler;

        public AdMaintenanceCallback(ResultStepHandler handler) {
            this.handler = handler;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void a();
    }
}
