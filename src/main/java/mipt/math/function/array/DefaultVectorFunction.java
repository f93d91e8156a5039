/*
 * Stores a vector of one-variable functions as a plain array and evaluates or differentiates it
 * element by element. Elements are held by reference: the array constructor and setElements keep
 * the caller's array, and set writes straight into it. getDerivative builds the derivative vector
 * on first call through initDerivative and createDerivative, and returns that cached vector on
 * every later call.
 */
package mipt.math.function.array;

import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;

/**
 * As you see, it just calculates every element at given argument.
 * It has no vector optimization features, so if you need optimized
 * vector implementation, we recommend you use different vector
 * function representation, for example vector of matrices.
 *
 */
public class DefaultVectorFunction extends AbstractFunctionVector
implements DifferentiableVectorFunction {
    /**
     * size() reads this array's length, so it must be set before size, get, set or toArray is
     * used; the protected constructor leaves it null.
     */
    protected Function[] elements;
    /**
     * Filled by getDerivative on first use and returned unchanged afterwards.
     */
    protected VectorFunction derivative;
    
    protected DefaultVectorFunction() {
        super();
    }
    
    public DefaultVectorFunction(Function[] elements) {
        setElements(elements);
    }
    
    public DefaultVectorFunction(int size) {
        // Every slot starts null until set fills it.
        elements = new Function[size];
    }
    
    public FunctionMatrix asColumn() {
        return new ColumnMatrixFunction(new FunctionVector[] {this});
    }
    
    public FunctionMatrix asRow() {
        return new RowMatrixFunction(new FunctionVector[] {this});
    }
    
    public FunctionVector copyVector() {
        return new DefaultVectorFunction(toArray());
    }
    
    public final Function get(int index) {
        return elements[index];
    }
    
    public final Function[] getElements() {
        return elements;
    }
    
    public void set(int index, Function element) {
        elements[index] = element;
    }
    
    public void setElements(Function[] newElements) {
        elements = newElements;
    }
    
    public final int size() {
        return elements.length;
    }
    
    @Override
    public Function[] toArray(Function[] copy, int fromIndex) {
        // Copies all elements into copy starting at fromIndex; copy needs room for fromIndex +
        // size() entries, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(elements, 0, copy, fromIndex, size());
        return copy;
    }
    
    public final VectorFunction getDerivative() {
        if (derivative == null)
            derivative = initDerivative(elements);
        return derivative;
    }
    
    protected VectorFunction initDerivative(Function[] elements) {
        // createDerivative lets subclasses choose the vector type; slot i then receives the
        // derivative of element i. The first element that is not a DifferentiableFunction aborts
        // with IllegalStateException, and since getDerivative assigns only on return, nothing is
        // cached and the next call tries again.
        FunctionVector d = createDerivative(elements.length);
        for (int i = 0; i < elements.length; i++)
            if (elements[i] instanceof DifferentiableFunction)
                d.set(i, ((DifferentiableFunction)elements[i]).getDerivative());
            else
                throw new IllegalStateException("In order to get VectorFunction derivative, " +
                        "its elements should implement DifferentiableFunction");
        return d;
    }
    
    /**
     * This may be overrided in subclasses.
     * See also initDerivative method.
     */
    protected FunctionVector createDerivative(int size) {
        return new DefaultVectorFunction(size);
    }
}
