/*
 * Runs a console check of the polynomial code: it evaluates and prints two polynomials,
 * differentiates the first one repeatedly, prints a binomial row, builds a Legendre polynomial,
 * adds two polynomials and multiplies two 2x2 matrices. Nothing is asserted; results are only
 * printed for inspection.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.array.DefaultMatrix;
import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.impl.spec.LegendrePolynomial;

public class Test {

	/**
	 * Это тест
	 */
	public static void main(String args[]) {

		Number[] coefficients = new Number[] { Number.createScalar(1d), Number.createScalar(1d),
				Number.createScalar(1d) };
		// {1, 1, 1} is 1 + x + x^2, which gives 7 at x = 2.
		Function testPolynomial = new PolynomialFunction(coefficients);
		Number[] coefficients2 = new Number[] { Number.createScalar(3d), Number.createScalar(2d), Number.createScalar(0d),
				Number.createScalar(7d), Number.createScalar(-1d) };
		// {3, 2, 0, 7, -1} is 3 + 2x + 7x^3 - x^4, which gives 3 + 4 + 56 - 16 = 47 at x = 2.
		PolynomialFunction testPolynomial2 = new PolynomialFunction(coefficients2);
		// проверка polynomial
		System.out.println("first Polynomial is: " + testPolynomial);
		System.out.println("x^2 + x + 1 in 2 is: " + testPolynomial.calc(Number.createScalar(2d)));
		System.out.println("second Polynomial is: " + testPolynomial2);
		System.out.println("3*x^2 + 2*x in 2 is: " + testPolynomial2.calc(Number.createScalar(2d)));

		// проверка производной
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		// The derivatives run {1, 1, 1} to {1, 2} to {2} to {} and stay {}; at x = 2 they give 5,
		// then 2, then zero twice, and the empty ones print as 0.
		System.out.println("First derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: " + testPolynomial.calc(Number.createScalar(2d)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Second derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: " + testPolynomial.calc(Number.createScalar(2d)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Third derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: " + testPolynomial.calc(Number.createScalar(2d)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Fourth derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: " + testPolynomial.calc(Number.createScalar(2d)));

		// проверка биномиальных коэффициентов

		Number[] testNewtonRow = PolynomialFunction.getNewtonCoefficientsRow(4);
		// The row for n = 4 has five entries, 1 4 6 4 1, and getNewtonCoefficient(4, 3) on the
		// next line reads 4 from that same row.
		System.out.println("Cnk where n is 3 are: " + testNewtonRow[0] + " " + testNewtonRow[1] + " " + testNewtonRow[2]
				+ " " + testNewtonRow[3] + " " + testNewtonRow[4]);
		System.out.println("Cnk with n=4, k=3 is: " + PolynomialFunction.getNewtonCoefficient(4, 3));

		//проверка Лежандра
		LegendrePolynomial testLegendrePolynomial = new LegendrePolynomial(0);
		System.out.println("Legendre with degree 3: " + testLegendrePolynomial);
		
		//проверка сложения
		testPolynomial = new PolynomialFunction(coefficients);
		// add pads this three-term polynomial to five terms to match testPolynomial2, so the
		// printed sum should be 4 + 3x + x^2 + 7x^3 - x^4.
		System.out.println("Summ of two polynomials " + testPolynomial + " and " + testPolynomial2 + " equals:");
		System.out.println(((PolynomialFunction)testPolynomial).add(testPolynomial2));

		//проверка перемножения матриц
		Number[][] c1 = {{Number.createScalar(1d), Number.createScalar(2d)},
				{Number.createScalar(3d), Number.createScalar(0d)}};
		DefaultMatrix m1 = new DefaultMatrix(c1);
		Number[][] c2 = {{Number.createScalar(2d), Number.createScalar(3d)},
				{Number.createScalar(1d), Number.createScalar(3d)}};
		DefaultMatrix m2 = new DefaultMatrix(c2);
		// The product is computed but neither stored nor printed.
		DefaultMatrix.mult(m1, m2);
		System.out.println();

	}

}
