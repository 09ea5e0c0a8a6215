/*
 * Mutable bundle of eleven public option flags plus a default value. The no-argument constructor
 * leaves defaultValue true and every option false, while the boolean constructor sets all twelve
 * fields to one value. Setters only switch an option on and return this, so calls can be chained.
 */
package t3.eldanex.actions;

/**
 * A set of boolean flags with chainable setters
 */
public class FlagSet {

    // Default value
    public boolean defaultValue = true;

    // Option values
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
    public boolean option11;

    public FlagSet() {
    }

    /**
     * Example: new FlagSet(false) gives defaultValue false and all options false, unlike the
     * no-argument constructor, where defaultValue stays true.
     */
    public FlagSet(boolean value) {
        defaultValue = value;
        option1 = value;
        option2 = value;
        option3 = value;
        option4 = value;
        option5 = value;
        option6 = value;
        option7 = value;
        option8 = value;
        option9 = value;
        option10 = value;
        option11 = value;

    }

    /**
     * No method clears an option; to turn one off, assign the public field directly.
     */
    public FlagSet enableOption1() {
        option1 = true;
        return this;
    }

    public FlagSet enableOption2() {
        option2 = true;
        return this;
    }

    public FlagSet enableOption3() {
        option3 = true;
        return this;
    }

    public FlagSet enableOption4() {
        option4 = true;
        return this;
    }

    public FlagSet enableOption5() {
        option5 = true;
        return this;
    }

    public FlagSet enableOption6() {
        option6 = true;
        return this;
    }

    public FlagSet enableOption7() {
        option7 = true;
        return this;
    }

    public FlagSet enableOption8() {
        option8 = true;
        return this;
    }

    public FlagSet enableOption9() {
        option9 = true;
        return this;
    }

    public FlagSet enableOption10() {
        option10 = true;
        return this;
    }

    public FlagSet enableOption11() {
        option11 = true;
        return this;
    }

    /**
     * Same as new FlagSet(true): the default and all eleven options are true.
     */
    public static FlagSet createAllEnabled() {
        return new FlagSet(true);
    }
}
