package mipt.common;

/**
 * Strategy of double into String formatting (see DoubleFormatter)
 */
public interface DoubleFormat
{
    /**
     * Callers pick an implementation and tune its result with the setters below.
     */
    String format(double value);

    void setSize(int size);

    int getSize();

    void setDotAlways(boolean dotAlways);

    boolean isDotAlways();

    DoubleFormat copy();
}
