package mipt.math.function.array;

import mipt.math.function.DifferentiableMultiFunction;
import mipt.math.function.MultiFunction;

/**
 * It is useful for multifunctions that depend on vector argument.
 *
 */
public abstract class AbstractDifferentiableMultiFunction extends AbstractMultiFunction
implements DifferentiableMultiFunction {
    protected MultiFunctionVector derivative;
    
    /**
     * Derivative vector will be created later when its defining will be needed.
     * By default creating derivative vector calls initDerivativeVector method of
     * this function. Basic variant is creating instance of DefaultMultiVectorFunction
     * which should suit almost always.
     */
    public AbstractDifferentiableMultiFunction() {
        super();
    }
    
    /**
     * @param argCount Number of arguments
     */
    public AbstractDifferentiableMultiFunction(int argCount) {
        super(argCount);
    }
    
    /**
     * Lazily creates the derivative vector and calls initDerivative
     * for each partial derivative that is not yet initialized.
     */
    public final MultiFunction getPartialDerivative(int argIndex) {
        // The derivative vector is created on first use, so initDerivativeVector may rely on
        // getArgumentCount being known by then.
        if (derivative == null)
            derivative = initDerivativeVector();
        
        // A null slot means that partial derivative was never built; initDerivative runs once per
        // index and its result is cached in the vector.
        MultiFunction f = derivative.getMulti(argIndex);
        if (f == null) {
            f = initDerivative(argIndex);
            derivative.set(argIndex, f);
        }
        return f;
    }
    
    /**
     * By default it creates instance of DefaultMultiVectorFunction.
     */
    protected MultiFunctionVector initDerivativeVector() {
        // The vector gets one slot per argument, so argIndex must lie in 0..getArgumentCount()-1
        // or the lookup fails.
        return new DefaultMultiVectorFunction(getArgumentCount());
    }
    
    /**
     * Must return a non-null function, otherwise it is rebuilt on every call.
     */
    protected abstract MultiFunction initDerivative(int argIndex);
}
