/*
 * Mutable set of ten public boolean options, all false on construction. Each setter only switches
 * its option on and returns this, so calls chain; nothing resets an option except writing the
 * field.
 */
package t3.eldanex.actions;

public class OptionSet {
    public boolean option1;
    public boolean option2;
    public boolean option3;
    public boolean option4;
    public boolean option5;
    public boolean option6;
    public boolean option7;
    public boolean option8;
    public boolean option9;
    public boolean option10;

    public OptionSet setOption1() {
        this.option1 = true;
        return this;
    }

    public OptionSet setOption2() {
        this.option2 = true;
        return this;
    }

    public OptionSet setOption3() {
        this.option3 = true;
        return this;
    }

    public OptionSet setOption4() {
        this.option4 = true;
        return this;
    }

    public OptionSet setOption5() {
        this.option5 = true;
        return this;
    }

    public OptionSet setOption6() {
        this.option6 = true;
        return this;
    }

    public OptionSet setOption7() {
        this.option7 = true;
        return this;
    }

    public OptionSet setOption8() {
        this.option8 = true;
        return this;
    }

    public OptionSet setOption9() {
        this.option9 = true;
        return this;
    }

    public OptionSet setOption10() {
        this.option10 = true;
        return this;
    }

    /**
     * A refresh of the whole window: every menu is enabled.
     */
    public OptionSet forRefresh() {
        // Chains all ten setters, so every option becomes true on this same instance, which is
        // returned; no new object is created.
        return setOption1().setOption2().setOption3().setOption4().setOption5().setOption6().setOption7()
                .setOption8().setOption9().setOption10();
    }
}
