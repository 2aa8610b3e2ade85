package ir.evriren.anAppBook.activity;

/**
 * Final step: shows no hint, it closes the menu and then toggles the controls.
 */
final class ReadHelpStepSix implements Runnable {
    final ReadHelpStepFive outer;
    
    ReadHelpStepSix(final ReadHelpStepFive outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        this.outer.outer.outer.outer.outer.outer.owner.owner.owner.owner.menuOpen = false;
        this.outer.outer.outer.outer.outer.outer.owner.owner.owner.owner.onTap();
    }
}
