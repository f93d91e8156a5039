/*
 * Combines criteria into one expression held in two parallel arrays, crits and ands, where ands[i]
 * is true for AND and false for OR. add and remove rebuild both arrays together so their lengths
 * stay equal, while set and setAnd change one slot in place. equals and hashCode look only at the
 * criteria, not at the operators. toString renders the expression left to right, for example "a
 * AND b OR c".
 */
package mipt.search;

/**
 * Simple combination of criteria crit with logical <B>AND</B> or <B>OR</B>
 */

public class Criteria
{
    /**
     * Array of criteria in the combination
     */
    public Criterion[] crits; 
    /**
     * Array of operators, that connect each proper successor with the whole predecessor  
     */
    public boolean[] ands;
    
	public Criteria(Criterion[] crits) {
        this(crits, true);
    }
    
	/**
	 * Stores the given arrays themselves. toString reads ands[i] for each criterion after the
	 * first, so ands needs at least crits.length slots.
	 */
	public Criteria(Criterion[] crits, boolean[] ands)
    {
        this.crits = crits;
        this.ands = ands;
    }
    
	public Criteria(Criterion[] crits, boolean allAnd) {
        // Every slot gets allAnd, including the first, which toString never prints; the one- to
        // three-criterion constructors pass true.
        this(crits, new boolean[crits.length]);
        for (int i = 0; i < crits.length; i++)
            ands[i] = allAnd;
    }
    
	public Criteria(Criterion crit) {
        this(new Criterion[] {crit});
    }
    
	public Criteria(Criterion crit1, Criterion crit2) {
        this(new Criterion[] {crit1, crit2});
    }
    
	public Criteria(Criterion crit1, Criterion crit2, Criterion crit3) {
        this(new Criterion[] {crit1, crit2, crit3});
    }
    
	/**
     * Adds <I>crit</I> to crits by logical AND
     */
    
	public void add (Criterion crit) {
        add(crit, true);
	}
	
    /**
     * Adds <I>crit</I> to crits by the logical operation <I>and</I>
     * (true=AND, false=OR)
     */    
	public void add (Criterion crit, boolean and) {
        // Both arrays grow by one in step: with two criteria, crit goes to index 2 and its
        // operator becomes ands[2].
        int j = crits.length;
        Criterion[] newCrits = new Criterion[j + 1];
        System.arraycopy(crits, 0, newCrits, 0, j);
        
        newCrits[j] = crit;
        crits = newCrits;
        
        boolean[] newAnds = new boolean[j + 1];
        System.arraycopy(ands, 0, newAnds, 0, j);
            
        newAnds[j] = and;
        ands = newAnds;
    }
    
	/**
	 * Compares criteria in order and ignores ands, so "a AND b" equals "a OR b" but not "b AND a".
	 */
	public boolean equals (Object obj) {
        if (obj instanceof Criteria) {
            Criteria criteria = (Criteria)obj;
            int m = criteria.getCritCount();
            if (getCritCount() != m)
                return false;
            for (int i = 0; i < m; i++)
                if (!criteria.getCrit(i).equals(crits[i]))
                    return false;
            return true;
        }
        // A one-criterion combination also equals whatever its only criterion equals.
        if (crits.length == 1)
            return crits[0].equals(obj);
        else
            return false;
    }
    
	public final Criterion getCrit(int i) {
        return crits[i];
    }
    
    public final int getCritCount()
    {
        return crits.length;
    }
    
    public int hashCode()
    {
        // The sum ignores order and operators, which agrees with equals, since equal combinations
        // hold equal criteria.
        int s = 0;
        
        for (int i = 0, m = crits.length; i < m; i++)
            s += crits[i].hashCode();
        return s;
    }
    
    protected final int indexOf(Criterion crit)
    {
        for (int i = 0; i < crits.length; i++)
            if (crits[i].equals(crit))
                return i;
        return -1;
    }
    
    public final boolean isAnd(int i)
    {
        return ands[i];
    }
    
    public void remove(Criterion crit)
    {
        // Only the first equal criterion is removed, and its operator goes with it.
        int i = indexOf(crit);
        if (i < 0)
            return;
        int j = crits.length - 1;
        Criterion[] newCrits = new Criterion[j];
        // With [a, b, c] and b removed, i = 1 and j = 2: a is copied, then one element from index
        // 2, giving [a, c]; ands shrinks the same way. If the first criterion is removed, the
        // second one's operator moves to slot 0, which toString does not print.
        System.arraycopy(crits, 0, newCrits, 0, i);
        System.arraycopy(crits, i + 1, newCrits, i, j - i);
        crits = newCrits;
        boolean[] newAnds = new boolean[j];
        System.arraycopy(ands, 0, newAnds, 0, i);
        System.arraycopy(ands, i + 1, newAnds, i, j - i);        
        ands = newAnds;
    }
    
    public void set(int i, Criterion crit)
    {
        crits[i] = crit;
    }
    
    public void setAnd(int i, boolean and)
    {
        ands[i] = and;
    }
    
    public String toString()
    {
        // Starting capacity allows about 20 chars per criterion.
        StringBuffer result = new StringBuffer(20 * crits.length);
        for(int i = 0; i < crits.length; i++)
        {
            // ands[0] is skipped; each later operator joins a criterion to all those before it.
            if(i > 0)
                result.append(ands[i] ? " AND " : " OR ");
            result.append(crits[i].toString());
        }
        return result.toString();
    }

}
