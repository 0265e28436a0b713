package app.ui.actions;

/*A wrapper holding a String.*/
public final class TextBox {
    /**
     * Public and mutable; null after the no-argument constructor.
     */
    public String text;

    public TextBox() {
    }

    public TextBox(String text) {
        this.text = text;
    }
}
