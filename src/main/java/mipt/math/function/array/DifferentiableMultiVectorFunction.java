package mipt.math.function.array;

import mipt.math.function.MultiFunction;

/**
 * In real situation unfortunately functions, that depend on vector argument, don't have
 * common implementation, so it will be complicated to build derivative auto procedure.
 *
 */
public interface DifferentiableMultiVectorFunction extends MultiVectorFunction {
    /**
     * Partial derivative of some function by some argument.
     * @param functionIndex Index of the function
     * @param argIndex Index of the argument
     * @see mipt.math.function.DifferentiableMultiFunction#getPartialDerivative
     */
    MultiFunction getPartialDerivative(int functionIndex, int argIndex);
    
    /**
     * @return Matrix of function vector derivations
     */
    MultiMatrixFunction getJacobiMatrix();
}
