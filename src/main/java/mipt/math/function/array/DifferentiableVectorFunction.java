package mipt.math.function.array;

/**
 * It may be difficult to calculate derivative of vector function, but it may be not.
 * So we support this optional feature.
 *
 */
public interface DifferentiableVectorFunction extends VectorFunction {
    /**
     * Get derivative of vector function.
     */
    VectorFunction getDerivative();
}
