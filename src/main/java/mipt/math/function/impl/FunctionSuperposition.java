/*
 * Composes two one-variable functions: calc returns outer applied to inner's result, with both
 * fixed at construction and evaluated on each call.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.Function;

public class FunctionSuperposition implements Function {

	private Function inner = null;
	private Function outer = null;

	/**
	 * Суперпозиция двух данных функций. Результат: outer(inner(x))
	 */
	public FunctionSuperposition(Function inner, Function outer) {
		this.inner = inner;
		this.outer = outer;
	}

	public Number calc(Number x) {
		return outer.calc(inner.calc(x));
	}

}
