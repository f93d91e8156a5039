package mipt.math.function.diff;

import mipt.math.function.DifferentiableMultiFunction;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.function.array.MultiFunctionMatrix;
import mipt.math.function.array.MultiMatrixFunction;

/**
 * It may be good way to minimize functional realization count in your application when 
 * you don't need mixed derivatives of this function.
 *
 */
public class NumDifferentiableMultiVectorFunction extends DefaultMultiVectorFunction {
	
	/**
	 * Off by default, so partial derivatives come from the numerical Jacobi matrix.
	 */
	private boolean mixedDerivatives = false;
	
	protected NumDifferentiableMultiVectorFunction() {
		super();
	}
	
	public NumDifferentiableMultiVectorFunction(Function[] elements) {
		super(elements);
	}
	
	public NumDifferentiableMultiVectorFunction(int size) {
		super(size);
	}
	
	public NumDifferentiableMultiVectorFunction(String[] formulas, int argumentCount) {
		super(formulas, argumentCount);
	}
	
	public NumDifferentiableMultiVectorFunction(String[] formulas) {
		super(formulas);
	}
	
	public boolean supportMixedDerivatives() {
		return mixedDerivatives;
	}
	
	public void setMixedDerivatives(boolean mixedDerivatives) {
		this.mixedDerivatives = mixedDerivatives;
	}
	
	/**
	 * If mixed derivative is needed, call getMulti function which should be subclass of the
	 * DifferentiableMultiFunction.
	 * When it is not needed, use state form Jacobi matrix which can be easyer for realization.
	 */
	@Override
	public MultiFunction getPartialDerivative(int functionIndex, int argIndex) {
		// When mixed derivatives are on but the element is not differentiable, it falls back to
		// the numerical matrix instead of throwing.
		if (supportMixedDerivatives()) {
			MultiFunction f = getMulti(functionIndex);
			if (f instanceof DifferentiableMultiFunction)
				return ((DifferentiableMultiFunction)f).getPartialDerivative(argIndex);
		}
		
		// This must not call the inherited initJacobiMatrix path, which asks getPartialDerivative
		// for every entry and would recurse back here.
		return ((MultiFunctionMatrix)getJacobiMatrix()).getMulti(functionIndex, argIndex);
	}
	
	@Override
	public MultiMatrixFunction initJacobiMatrix() {
		// The matrix is built from this whole vector function, replacing the per-element filling
		// of the base class.
		return new MultiVectorFunctionDerivative(this);
	}
	
	public MultiVectorFunctionDerivative getNumDerivative() {
		// The cast holds only while initJacobiMatrix is not overridden to return another type.
		return (MultiVectorFunctionDerivative)getJacobiMatrix();
	}
}
