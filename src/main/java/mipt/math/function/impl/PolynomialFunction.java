/*
 * Represents a polynomial by its coefficient array, lowest power first, and evaluates it through
 * an expression tree of power, constant, product and sum nodes built from that array. calc walks
 * the tree, while getDerivative and toString read the array, so the two fields must change
 * together: add and mult rewrite the array and then rebuild the tree. add and mult change this
 * object and may also pad the argument's array with zeros. Two static helpers compute binomial
 * coefficients from Pascal's triangle.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.Matrix;
import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

/**
 * Это полином вида a_k * x^k + ... + a_0.
 * Полиномы можно складывать и умножать.
 */
public class PolynomialFunction implements Function, DifferentiableFunction {

	private Number[] coefficients = null;
	private Function polynomial = null;

	/**
	 * Последнее слагаемое - a_0, за ним a_1 * x и т.д.
	 * 
	 * @param coefficients
	 *            коэффициенты полинома, от младшего к старшему
	 */
	public PolynomialFunction(Number[] coefficients) {

		this.coefficients = coefficients;
		switch (coefficients.length) {
		// An empty coefficient array is treated as the zero polynomial.
		case 0:
			polynomial = new TrivialFunction(Number.zero());
			break;
		case 1:
			polynomial = new TrivialFunction(coefficients[0]);
			break;
		default:
			// The highest term is built first, lower terms are added going down, and the constant
			// is added last; {1, 1, 1} gives ((x^2*1) + (x^1*1)) + 1, which at x = 2 yields 4 + 2
			// + 1 = 7.
			polynomial = new FunctionsOperator(new PowFunction(coefficients.length - 1),
					new TrivialFunction(coefficients[coefficients.length - 1]), new MultOperator());
			for (int i = coefficients.length - 2; i > 0; i--) {
				Function term = new FunctionsOperator(new PowFunction(i), new TrivialFunction(coefficients[i]),
						new MultOperator());
				polynomial = new FunctionsOperator(polynomial, term, new PlusOperator());
			}

			polynomial = new FunctionsOperator(polynomial, new TrivialFunction(coefficients[0]), new PlusOperator());
			break;
		}
	}

	public Number calc(Number x) {
		if (polynomial == null)
			throw new IllegalStateException("The polynomial is not set. How can this be?");
		return polynomial.calc(x);
	}

	public Function getDerivative() {
		// Without this guard the new array below would get length -1 and throw
		// NegativeArraySizeException.
		if (coefficients.length == 0)
			return new PolynomialFunction(new Number[] {});

		// Drops the constant and puts coefficient i+1, multiplied by i+1 on its copy(), into slot
		// i; {1, 1, 1} gives {1, 2}, that is 1 + 2x, and a one-coefficient polynomial gives an
		// empty array, which the constructor turns into zero.
		Number[] newCoefficients = new Number[getCoefficients().length - 1];
		for (int i = 0; i < newCoefficients.length; i++)
			newCoefficients[i] = (Number) getCoefficients()[i + 1].copy().mult(i + 1);

		return new PolynomialFunction(newCoefficients);
	}

	/**
	 * @return коэффициенты полинома, от младшего к старшему
	 */
	public Number[] getCoefficients() {
		if (coefficients == null)
			throw new IllegalStateException("The coefficients are not set. How can this be?");
		return coefficients;
	}

	/**
	 * Расчитывает и возвращает k-й коэффициент Ньютона C_{n}^{k} через треугольник Паскаля.
	 */
	public static Number getNewtonCoefficient(int n, int k) {
		// Rejects k outside 0..n; a negative n is rejected here too, since no k can then satisfy
		// both bounds.
		if ((k < 0) || (k > n))
			throw new IllegalArgumentException("Number of term in polynomial must be less than its power and natural.");
		Number[] row = getNewtonCoefficientsRow(n);
		return row[k];
	}

	/**
	 * Расчитывает и возвращает N-ю строку коэффициентов Ньютона
	 */
	public static Number[] getNewtonCoefficientsRow(int n) {
		if (n < 0)
			throw new IllegalArgumentException("Number of a row must be natural.");
		if (n == 0) {
			Number[] result = { Number.createScalar(1.0) };
			return result;
		} else if (n == 1) {
			Number[] result = { Number.createScalar(1.0), Number.createScalar(1.0) };
			return result;
		} else {
			Number[] result1 = { Number.createScalar(1.0), Number.createScalar(1.0) };
			Number[] result2 = { Number.createScalar(1.0), Number.createScalar(1.0) };

			// Each pass turns the previous row into row i, with ones at both ends and each inner
			// entry the sum of the two entries above it; for n = 4 the rows run 1 2 1, then 1 3 3
			// 1, then 1 4 6 4 1.
			for (int i = 2; i <= n; i++) {
				result2 = result1;
				result1 = new Number[i + 1];
				result1[0] = Number.createScalar(1.0);
				result1[i] = Number.createScalar(1.0);
				for (int j = 1; j < i; j++) {
					result1[j] = (Number) result2[j - 1].copy().add(result2[j]);
				}
			}

			return result1;

		}

	}

	@Override
	public String toString() {
		if (this.coefficients.length == 0)
			return "0";
		Number[] coefficients = getCoefficients();

		// The constant is always printed, even when zero; higher terms with a zero coefficient are
		// skipped, and a plus sign is inserted only before non-negative coefficients.
		String result = coefficients[0].toString();
		for (int i = 1; i < coefficients.length; i++) {
			if (coefficients[i].signum() != 0) {
				if (coefficients[i].signum() != -1)
					result += "+";

				result += coefficients[i].toString() + "*x^" + i;
			}
		}

		return result;
	}

	public PolynomialFunction expand(int length) {
		// Pads with zeros up to length, keeping the same Number objects in the lower slots; a
		// length below the current one throws. The tree is not rebuilt here, and calc still gives
		// the same values, since zero terms add nothing.
		if (coefficients.length <= length) {
			Number[] newcoef = new Number[length];
			for (int i = 0; i < coefficients.length; i++)
				newcoef[i] = coefficients[i];
			for (int i = coefficients.length; i < newcoef.length; i++)
				newcoef[i] = Number.zero();
			coefficients = newcoef;
			return this;
		} else
			throw new IllegalArgumentException("Error! Size is too small!");

	}

	public PolynomialFunction add(PolynomialFunction pf) {
		// Pads the shorter operand, which may be pf itself, so both arrays have equal length
		// before the loop.
		if (this.coefficients.length > pf.coefficients.length)
			pf.expand(this.coefficients.length);
		else
			this.expand(pf.coefficients.length);

		// Each coefficient of this is combined with pf's coefficient of the same power through
		// Number.add, whose return value is not used.
		for (int j = 0; j < coefficients.length; j++)
			this.coefficients[j].add(pf.coefficients[j]);
		// calc follows the new coefficients, higher terms included
		polynomial = new PolynomialFunction(coefficients).polynomial;
		return this;
	}

	public PolynomialFunction mult(PolynomialFunction pf) {
		// Both operands are padded to the length of the product, so no higher-degree term is
		// dropped.
		int n = this.coefficients.length + pf.coefficients.length - 1;
		if (this.coefficients.length > pf.coefficients.length)
			pf.expand(this.coefficients.length);
		else
			this.expand(pf.coefficients.length);
		// n exceeds the common length only when both operands have two or more coefficients; with
		// a constant operand the lengths already equal n.
		if (n > coefficients.length) {
			this.expand(n);
			pf.expand(n);
		}

		// Entry [j][i] here is a_i for i <= j and zero otherwise, and entry [j][i] of the second
		// array is b_{i-j} for j <= i and zero otherwise, so diagonal entry k of their product
		// sums a_m*b_{k-m} for m from 0 to k, the coefficient of x^k. For (1 + x)(1 + x), both
		// arrays are padded to {1, 1, 0} and the diagonal becomes 1, 2, 1.
		Number[][] coeff_1 = new Number[coefficients.length][coefficients.length];
		for (int i = 0; i < coeff_1.length; i++) {
			for (int j = 0; j < i; j++)
				coeff_1[j][i] = Number.zero();
			for (int j = i; j < coeff_1.length; j++)
				coeff_1[j][i] = this.coefficients[i];
		}
		DefaultMatrix a = new DefaultMatrix(coeff_1);
		Number[][] coeff_2 = new Number[pf.coefficients.length][pf.coefficients.length];
		for (int i = 0; i < coeff_2.length; i++) {
			for (int j = 0; j <= i; j++)
				coeff_2[j][i] = pf.coefficients[i - j];
			for (int j = i + 1; j < coeff_2.length; j++)
				coeff_2[j][i] = Number.zero();
		}
		DefaultMatrix b = new DefaultMatrix(coeff_2);
		// the diagonal of the product holds the coefficients of the product polynomial
		Matrix c = (Matrix) a.copyMatrix().product((Matrix) b);
		this.coefficients = ((AbstractMatrix) c).diagVector().getElements();
		polynomial = new PolynomialFunction(coefficients).polynomial;
		return this;
	}
}
