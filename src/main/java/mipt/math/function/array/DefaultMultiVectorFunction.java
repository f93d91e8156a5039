package mipt.math.function.array;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.DifferentiableMultiFunction;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;
import mipt.math.function.Operation;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.function.arg.SimpleDependenceMultiFunction;

/**
 * It may be indefinite when number of variables is unknown.
 * It defines definite size when set of functions defined.
 * It performs calculation as it is defined in each element of given function set. 
 *
 */
public class DefaultMultiVectorFunction extends DefaultVectorFunction
implements MultiFunctionVector, DifferentiableMultiVectorFunction {
    /*
     * Lazily initialized Jacobi matrix.
     */
    protected MultiMatrixFunction jacobi;
    
    /*
     * Negative until it is set or determined by findArgumentCount.
     */
    protected int argCount = -1;
    
    /**
     * For extension.
     */
    protected DefaultMultiVectorFunction() {
        super();
    }
    
    /**
     * The array is kept as given, not copied.
     */
    public DefaultMultiVectorFunction(Function[] elements) {
        super(elements);
    }
    
    public DefaultMultiVectorFunction(int size) {
        super(size);
    }
    
    /**
     * @param formulas Each formula should be defined by canonical name of argument
     */
    public DefaultMultiVectorFunction(String[] formulas) {
        // Argument count stays negative here and is found lazily by findArgumentCount on first
        // request.
        setElements(formulas);
    }
    
    /**
     * Simple constructor. It defines argument count, so this cannot be assured 
     * by third party to be consistent.
     * @param formulas Each formula should be defined by canonical name of argument
     * @param argumentCount Dimension of vector space where this vector function is defined
     * @see setArgumentCount
     */
    public DefaultMultiVectorFunction(String[] formulas, int argumentCount) {
        // Elements must exist before the count is set, because setArgumentCount passes the count
        // on only to elements already present.
        setElements(formulas);
        setArgumentCount(argumentCount);
    }
    
    public void setElements(String[] formulas) {
        if (formulas == null)
            throw new IllegalArgumentException("The list of formulas wasn't set.");
        
        // An empty array gives a vector of size zero and a found argument count of zero.
        int size = formulas.length;
        Function[] elements = new Function[size];
        for (int i = 0; i < size; i++)
            elements[i] = initElement(formulas[i]);
        setElements(elements);
    }
    
    /**
     * By default creates a DependenceMultiFunction defined for given formula.
     * You may reinitialize it in your subclass.
     * @param formula Basic method for vector elements initialization.
     *                Default type of elements is DependenceMultiFunction.
     */
    protected Function initElement(String formula) {
        Dependence dependence = FormulaDependenceAnalyzer.getDependence(formula);
        return new DependenceMultiFunction(dependence);
    }
    
    /**
     * Helpful for calculation of result for each function in xs point.
     * 
     * @param index Number of function in function vector to be calculated at xs
     * @param xs Argument
     * @return Result of Index function calculation in xs argument
     * @see MultiFunction#calc
     */
    public final Number calc(int index, Vector xs) {
        // Throws ClassCastException if the element at index is not a MultiFunction.
        return getMulti(index).calc(xs.getElements());
    }
    
    /**
     * Helpful for calculation of result for each function at each argument.
     * Vector size should be equal to matrix row count here.
     * 
     * @param A Matrix whose rows are arguments for each function.
     * @return result of calculation
     * @see MultiFunction#calc
     */
    public Vector calcEach(Matrix A) {
        int n = size();
        // Row i is the argument of function i, so a 3-element vector needs a matrix with 3 rows.
        if (n != A.getRowCount())
            throw new IllegalArgumentException("When calculation vector of multivariable functions "+
                    "vector size must be equal to matix row count");
        
        Number[] results = new Number[n];
        for (int i = 0; i < n; i++)
            results[i] = calc(i, A.getRow(i));
        return (Vector)createVector(results);
    }
    
    /**
     * If x is a Vector, each function is calculated at it as at multivariable argument.
     */
    @Override
    public Vector calcVector(Number x) {
        // A Vector is a Number, so without this check a vector argument would be passed to each
        // element as one scalar.
        if (x instanceof Vector)
            return calcVector((Vector)x);
        
        return super.calcVector(x);
    }
    
    public Vector calcVector(Number[] xs) {
        int n = size();
        Number[] results = new Number[n];
        for (int i = 0; i < n; i++)
            results[i] = ((MultiFunction)get(i)).calc(xs);
        return (Vector)createVector(results);
    }
    
    public final Vector calcVector(Vector xs) {
        return calcVector(xs.getElements());
    }
    
    public Vector calcVector(Operation.Arguments xs) {
        int n = size();
        Number[] results = new Number[n];
        for (int i = 0; i < n; i++)
            results[i] = ((MultiFunction)get(i)).calc(xs);
        return (Vector)createVector(results);
    }
    
    /**
     * Returns -1 when no elements are set, so getArgumentCount retries later instead of caching a
     * count.
     */
    public int findArgumentCount() {
        if (elements == null)
            return -1;
        
        /*
         * Check just elements implementing MultiFunction interface.
         * Prefer multicomponent dependence arguments.
         */
        int count = 0;
        // Distinct argument names are collected across all simple dependence elements, e.g. one
        // uses x1,x2 and another x2,x3, which gives 3.
        LinkedList args = null;
        for (int i = 0; i < size(); i++)
            if (elements[i] instanceof MultiFunction) {
                MultiFunction func = (MultiFunction)elements[i];
                if (func instanceof SimpleDependenceMultiFunction) {
                    for (Iterator iterator = ((SimpleDependenceMultiFunction)func).getDependence().argumentIterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String arg = entry.getKey().toString();
                        if (args == null)
                            args = new LinkedList();
                        if (!args.contains(arg))
                            args.add(arg);
                    }
                } else {
                    int n = func.getArgumentCount();
                    if (n > count)
                        count = n;
                }
            }
        
        // When any simple dependence element exists, the name count replaces the maximum taken
        // from other elements, even if that maximum is larger.
        if (args != null)
            count = args.size();
        
        return count;
    }
    
    public final int getArgumentCount() {
        // Only a negative value triggers a search, so a found zero is cached, while -1 (elements
        // unset) stays negative and is searched again.
        if (argCount < 0)
            argCount = findArgumentCount();
        return argCount;
    }
    
    /*
     * Function is set and type cast will be performed successfully.
     * @see mipt.math.function.array.DefaultVectorFunction#initDerivative
     */
    public final MultiFunction getMulti(int index) {
        return (MultiFunction)get(index);
    }
    
    /**
     * Calculates each function at the given arguments.
     */
    public final Array calcArray(Number[] arguments) {
        return calcVector(arguments);
    }
    
    /**
     * Calculates each function at the given vector argument.
     */
    public final Array calcArray(Vector arguments) {
        return calcVector(arguments);
    }
    
    public final Array calcArray(Operation.Arguments arguments) {
        return calcVector(arguments);
    }
    
    /**
     * Sets the variable base for each element that is a SimpleDependenceMultiFunction.
     * Other (complex) elements should handle it by themselves.
     */
    public void setVariableBase(String variableBase) {
        if (elements == null)
            return;
        
        for (int i = 0; i < size(); i++)
            if (elements[i] instanceof SimpleDependenceMultiFunction)
                ((SimpleDependenceMultiFunction)elements[i]).setVariableBase(variableBase);
    }
    
    /**
     * Sets the argument count and passes it to each DependenceMultiFunction element
     * (if elements are set and the count is not negative).
     */
    public void setArgumentCount(int argCount) {
        // The count is stored even when negative, which makes the next getArgumentCount search
        // again.
        this.argCount = argCount;
        if (elements != null && argCount >= 0)
            for (int i = 0; i < size(); i++)
                if (elements[i] instanceof DependenceMultiFunction)
                    ((DependenceMultiFunction)elements[i]).setArgumentCount(argCount);
    }
    
    public MultiFunction getPartialDerivative(int functionIndex, int argIndex) {
        MultiFunction f = getMulti(functionIndex);
        if (f instanceof DifferentiableMultiFunction)
            return ((DifferentiableMultiFunction)f).getPartialDerivative(argIndex);
        
        throw new IllegalStateException("In order to get MultiVectorFunction " +
                "derivative, its elements should implement DifferentiableMultiFunction");
    }
    
    public final MultiMatrixFunction getJacobiMatrix() {
        // Built once; later changes to elements or argument count do not rebuild the cached
        // matrix.
        if (jacobi == null)
            jacobi = (MultiMatrixFunction)initJacobiMatrix();
        return jacobi;
    }
    
    /**
     * By default fills the matrix created by createJacobiMatrix
     * with results of getPartialDerivative.
     * @see createJacobiMatrix
     */
    public MultiMatrixFunction initJacobiMatrix() {
        int size = size();
        // Each function's row holds one partial derivative per argument, so a 2-function,
        // 3-argument vector gives a 2x3 matrix.
        int argCount = getArgumentCount();

        MultiFunctionMatrix d = createJacobiMatrix(size, argCount);
        for (int i = 0; i < size; i++)
            for (int j = 0; j < argCount; j++)
                d.set(i, j, getPartialDerivative(i, j));
        return d;
    }
    
    /**
     * By default creates RowMultiMatrixFunction.
     * @see initJacobiMatrix
     */
    protected MultiFunctionMatrix createJacobiMatrix(int size, int argCount) {
        return new RowMultiMatrixFunction(size, argCount);
    }
}
