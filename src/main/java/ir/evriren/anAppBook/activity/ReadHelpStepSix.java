package ir.evriren.anAppBook.activity;

/**
 * Final step: shows no hint, it calls access$1200 and then toggles the controls.
 */
final class ReadHelpStepSix implements Runnable {
    final HomeHelpStepFive outer;
    
    ReadHelpStepSix(final HomeHelpStepFive outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        ReadActivity.access$1200(this.outer.outer.outer.outer.outer.outer.owner.outer.outer.outer);
        this.outer.outer.outer.outer.outer.outer.owner.outer.outer.outer.toggleControls();
    }
}
