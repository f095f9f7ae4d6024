/*
 * Pairs a Transformer with the input and output classes it is registered for; all three are fixed
 * at construction.
 */
package app.transform;

public final class TransformerEntry {
    public final Transformer transformer;
    public final Class inputType;
    public final Class outputType;

    public TransformerEntry(Class input, Class output, Transformer transformer) {
        this.inputType = input;
        this.outputType = output;
        this.transformer = transformer;
    }
}
