/*
 * Turns double values into short decimal strings through interchangeable strategies: a wrapped
 * DecimalFormat, plain Double.toString, cutting or rounding of fraction digits, trimming of
 * trailing 0 and 9 runs, a total length budget and exponential notation. Each nested strategy
 * class holds only its own settings and hands the work to a static method of the outer class, so
 * each rule can also be called directly. DoubleFormatter itself holds one strategy, forwards
 * format, size and dot settings to it and can swap it, and a class-wide default instance backs
 * formatDefault. Several routines start from Double.toString, cut or trim the fraction of the
 * mantissa and reattach any exponent. The rounding variants first pass the value through round to
 * a number of significant digits.
 */
package mipt.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * A DoubleFormat that delegates to another DoubleFormat held in format, so a caller can keep one
 * formatter object and switch the rule behind it.
 */
public class DoubleFormatter implements DoubleFormat
   {
    /**
     * Static initializers run in textual order, so this one runs while NaN, FRAC_DIGITS and the
     * other defaults declared further down still hold null, false or 0. The constructor path must
     * therefore not read them, and JavaTextFormat only builds its DecimalFormat on first use,
     * after they are set.
     */
    protected static DoubleFormatter defaultFormatter = initDefaultFormatter();

    /**
     * Formats with Double.toString and has no settings: the size and dot setters do nothing, the
     * getters report fixed values, and copy can return the same instance because there is nothing
     * to copy.
     */
    public static class JavaFormat implements DoubleFormat
       {
        public String format(double value)
           {
            // Double.toString would print its own text for NaN; returning the shared NaN string
            // keeps this output in line with the other formats here.
            if(Double.isNaN(value)) return NaN;
            return Double.toString(value);
           }

        public void setSize(int size) {}
        public final int getSize() { return 15; }

        public void setDotAlways(boolean dotAlways) {}
        public final boolean isDotAlways() { return true; }

        public DoubleFormat copy() { return this; }

        public String toString() { return "JavaDouble"; }       
       } //JavaFormat 
       
    /**
     * Formats through a java.text.DecimalFormat that is built lazily; size maps to its maximum
     * fraction digits and the dot setting to its decimal-separator-always-shown flag.
     */
    public static class JavaTextFormat implements DoubleFormat
       {
        /**
         * Null until getTextFormat builds it or a caller sets one; members read it through
         * getTextFormat so they never see null.
         */
        protected DecimalFormat textFormat;

        public JavaTextFormat() {}
        
        public JavaTextFormat(DecimalFormat textFormat)
           {
            setTextFormat(textFormat);
           }

        /**
         * With the separator always shown, DecimalFormat prints 12.0 as "12."; the appended 0
         * turns it into "12.0". The test looks for a literal '.', which updateTextFormat installs
         * as the separator.
         */
        public String format(double value)
           {
            String res = getTextFormat().format(value);
            if(isDotAlways())
               if(res.endsWith("."))  res += "0";
            return res;  
           }

        /**
         * NumberFormat.getInstance is only declared to return a NumberFormat, so a plain
         * DecimalFormat is the fallback when the cast fails; either way updateTextFormat then
         * forces the '.' separator, the NaN text, no grouping and the static defaults.
         */
        protected void initTextFormat()
           {
            try 
               {
                textFormat = (DecimalFormat)NumberFormat.getInstance();
               }
            catch(ClassCastException cce)
               {
                textFormat = new DecimalFormat();
               }
            updateTextFormat(textFormat);
           }
        
        /**
         * Stores the object as given, without updateTextFormat; DoubleFormatter.setTextFormat
         * normalizes it first. Setting null makes the next getTextFormat build a new default.
         */
        public void setTextFormat(DecimalFormat textFormat)
           {
            this.textFormat = textFormat;
           }

        public final DecimalFormat getTextFormat()
           {
            if(textFormat == null) initTextFormat();
            return textFormat;
           }
        
        public void setSize(int size)
           {
            getTextFormat().setMaximumFractionDigits(size);
           }

        public int getSize()
           {
            return getTextFormat().getMaximumFractionDigits();
           }

        public void setDotAlways(boolean dotAlways) 
           {
            getTextFormat().setDecimalSeparatorAlwaysShown(dotAlways);
           }
        
        public boolean isDotAlways()
           {
            return getTextFormat().isDecimalSeparatorAlwaysShown();
           }
        
        /**
         * Clones the DecimalFormat so later changes to the copy do not reach this instance; an
         * unbuilt null stays null and the copy builds its own on first use.
         */
        public DoubleFormat copy() 
           { 
            return new JavaTextFormat(textFormat == null ? null : (DecimalFormat)textFormat.clone()); 
           }
        
        public String toString() { return "JavaTextDouble"; }       
       } //JavaTextFormat

    /**
     * Base for the formats driven by one dot flag; subclasses add the format and size members.
     */
    public static abstract class AbstractDoubleFormat implements DoubleFormat
       {
        /**
         * When true, whole results keep a trailing ".0". The default is read from IS_DOT_ALWAYS
         * when the instance is created, so changing the static later only affects new instances.
         */
        public boolean withDot0 = IS_DOT_ALWAYS;

        public AbstractDoubleFormat() {}

        protected AbstractDoubleFormat(boolean _withDot0)
           {
            withDot0 = _withDot0;
           }
                
        public void setDotAlways(boolean dotAlways) { withDot0 = dotAlways; }
        public final boolean isDotAlways() { return withDot0; }
       }//AbstractDoubleFormat
    
    /**
     * Shows fewer fraction digits the larger the value is, through formatIntRoundFrac with the
     * limit in roundLimit. Its output never carries a trailing ".0", which is why the dot setting
     * is ignored and reported as false.
     */
    public static class IntRoundFractionalFormat implements DoubleFormat
       {
        public int fracDigits = FRAC_DIGITS;
        /**
         * Values that round below ten times this limit keep all fracDigits; each further power of
         * ten drops one fraction digit.
         */
        public double roundLimit = ROUND_LIMIT;

        public IntRoundFractionalFormat() {}
        
        public IntRoundFractionalFormat(int _fracDigits, double _roundLimit)
           {
            fracDigits = _fracDigits;
            roundLimit = _roundLimit;
           }


        public String format(double value)
           {
            return formatIntRoundFrac(value, fracDigits, roundLimit);
           }

        public void setSize(int size) { fracDigits = size; }
        public final int getSize() { return fracDigits; }
        
        public DoubleFormat copy() 
           { 
            return new IntRoundFractionalFormat(fracDigits, roundLimit);       
           }

        public void setDotAlways(boolean dotAlways) { }
        public final boolean isDotAlways() { return false; } 
        
        public String toString() { return "IntRoundFractional"; }       
       } //IntRoundFractionalFormat

    /**
     * Cuts Double.toString's fraction to fracDigits without rounding, so 1.2999997 with 4 digits
     * becomes 1.2999.
     */
    public static class FractionalFormat extends AbstractDoubleFormat
       {
        public int fracDigits = FRAC_DIGITS;

        public FractionalFormat() {}
        
        public FractionalFormat(int _fracDigits, boolean _withDot0)
           {
            super(_withDot0);
            fracDigits = _fracDigits;
           }

        public String format(double value)
           {
            return formatFrac(value, fracDigits, withDot0);
           }

        public void setSize(int size) { fracDigits = size; }
        public final int getSize() { return fracDigits; }
        
        public DoubleFormat copy() 
           { 
            return new FractionalFormat(fracDigits, withDot0); 
           }
        
        public String toString() { return "Fractional"; }
       } //FractionalFormat
    
    public static class RoundFractionalFormat extends FractionalFormat
       {
        /**
         * Cache of minus ten to the power fracDigits; 0 marks it as not yet computed, so it is
         * built on the first format call and then kept.
         */
        protected int fracDigitsPower = 0;

        public RoundFractionalFormat() {}
        
        public RoundFractionalFormat(int _fracDigits, boolean _withDot0)
           {
            super(_fracDigits, _withDot0);
           }

        public String format(double value)
           {
            // The loop multiplies once per fraction digit, giving 10^fracDigits, and the minus
            // sign makes round use that magnitude itself as its lower scaling bound. With
            // fracDigits 4 the value is -10000, so round keeps 5 significant digits: 1234.567
            // scales to 12345.67, rounds to 12346 and returns about 1234.6, which formatFrac
            // prints as 1234.6.
            if(fracDigitsPower == 0)
               {
                fracDigitsPower = 1;
                for(int i = 0; ++i <= fracDigits; fracDigitsPower *= 10) {}
                fracDigitsPower = -fracDigitsPower;
               }
            if(Double.isNaN(value)) return NaN;
            double rd = round(value, fracDigitsPower, null);
            return formatFrac(rd, fracDigits, withDot0);
           } //format(double value)

        public DoubleFormat copy() 
           { 
            return new RoundFractionalFormat(fracDigits, withDot0); 
           }
        
        public String toString() { return "RoundFractional"; }
       } //RoundFractionalFormat
    
    /**
     * Rounds to fracDigits places arithmetically and prints through formatFracFixed.
     */
    public static class FractionalFixedFormat extends FractionalFormat
       {
        /**
         * True keeps all fracDigits digits, padding with zeros (1.3 with 4 digits gives 1.3000);
         * false trims trailing zeros.
         */
        public boolean fixedFrac;

        public FractionalFixedFormat() {}
        
        public FractionalFixedFormat(int _fracDigits, boolean _fixedFrac, boolean _withDot0)
           {
            super(_fracDigits, _withDot0);
            fixedFrac = _fixedFrac;
           }

        public String format(double value)
           {
            return formatFracFixed(value, fracDigits, fixedFrac, withDot0);
           }

        public DoubleFormat copy() 
           { 
            return new FractionalFixedFormat(fracDigits, fixedFrac, withDot0); 
           }
        
        public String toString() { return "FractionalFixed"; }
       } //FractionalFixedFormat

    /**
     * Keeps fracDigits only for size and copy; format ignores it and picks the digit count per
     * value with getSignificantFracDigits.
     */
    public static class FractionalSignificantFormat extends FractionalFixedFormat
       {
        public FractionalSignificantFormat() {}
        
        public FractionalSignificantFormat(int _fracDigits, boolean _fixedFrac, boolean _withDot0)
           {
            super(_fracDigits, _fixedFrac, _withDot0);
           }

        public String format(double value)
           {
            return formatFracSignificant(value, fixedFrac, withDot0);
           }

        public DoubleFormat copy() 
           { 
            return new FractionalSignificantFormat(fracDigits, fixedFrac, withDot0); 
           }
        
        public String toString() { return "FractionalSignificant"; }
       } //FractionalSignificantFormat
    
    /**
     * Cuts the fraction to fracDigits and then rounds away trailing runs of 9 and 0, see
     * formatFrac9.
     */
    public static class Fractional9Format extends FractionalFormat
       {
        /**
         * Length of a run of trailing nines that counts as removable and is carried into the digit
         * before it; passed on to shouldRemove9.
         */
        public int minDigits9 = FRAC9_DIGITS;

        public Fractional9Format() {}
        
        public Fractional9Format(int _fracDigits, int _minDigits9, boolean _withDot0)
           {
            super(_fracDigits, _withDot0);
            minDigits9 = _minDigits9;
           }

        public String format(double value)
           {
            return formatFrac9(value, fracDigits, minDigits9, withDot0);
           }

        public DoubleFormat copy() 
           { 
            return new Fractional9Format(fracDigits, minDigits9, withDot0); 
           }
        
        public String toString() { return "Fractional9"; }
       } //Fractional9Format

    /**
     * Cuts Double.toString's output to a total character budget that counts sign, digits and dot,
     * and the exponent too when expInLength is set.
     */
    public static class LengthFormat extends AbstractDoubleFormat
       {
        public  int length = TOTAL_DIGITS;
        /**
         * When true, the exponent's characters, 'E' and sign included, are subtracted from the
         * budget before the mantissa is cut.
         */
        public boolean expInLength = IS_EXP_IN_LENGTH;

        public LengthFormat() {}
        
        public LengthFormat(int _length, boolean _withDot0, boolean _expInLength)
           {
            super(_withDot0);
            length = _length;
            expInLength = _expInLength;
           }

        public String format(double value)
           {
            return formatLength(value, length, withDot0, expInLength);
           }

        public void setSize(int size) { length = size; }
        public final int getSize() { return length; }
        
        public DoubleFormat copy() 
           { 
            return new LengthFormat(length, withDot0, expInLength); 
           }
        
        public String toString() { return "Length"; }
       } //LengthFormat
    
    public static class RoundLengthFormat extends LengthFormat
       {
        /**
         * Cached like the one in RoundFractionalFormat but derived from length; computed on the
         * first format call and then kept.
         */
        protected int fracDigitsPower = 0;

        public RoundLengthFormat() {}
        
        public RoundLengthFormat(int _length, boolean _withDot0, boolean _expInLength)
           {
            super(_length, _withDot0, _expInLength);
           }

        public String format(double value)
           {
            if(fracDigitsPower == 0)
               {
                fracDigitsPower = 1;
                // This loop starts at i = 2, so it gives 10^(length-2). With length 7 that is
                // 100000, and round() then keeps 6 significant digits, as the dot takes one place.
                for(int i = 2; ++i <= length; fracDigitsPower *= 10) {}
                fracDigitsPower = -fracDigitsPower;
               }
            if(Double.isNaN(value)) return NaN;
            double rd = round(value, fracDigitsPower, null);
            return formatLength(rd, length, withDot0, expInLength);
           }

        public DoubleFormat copy() 
           { 
            return new RoundLengthFormat(length, withDot0, expInLength); 
           }
        
        public String toString() { return "RoundLength"; }
       } //RoundLengthFormat
    
    public static class MaxLengthFormat extends LengthFormat
       {
        public MaxLengthFormat() {}
        
        public MaxLengthFormat(int _length, boolean _withDot0, boolean _expInLength)
           {
            super(_length, _withDot0, _expInLength);
           }

        public String format(double value)
           {
            return formatMaxLength(value, length, withDot0, expInLength);
           }

        public DoubleFormat copy() 
           { 
            return new MaxLengthFormat(length, withDot0, expInLength); 
           }
        
        public String toString() { return "MaxLength"; }
       } //MaxLengthFormat

    public static class RoundMaxLengthFormat extends LengthFormat
       {
        public RoundMaxLengthFormat() {}
        
        public RoundMaxLengthFormat(int _length, boolean _withDot0, boolean _expInLength)
           {
            super(_length, _withDot0, _expInLength);
           }

        public String format(double value)
           {
            return formatRoundMaxLength(value, length, withDot0, expInLength);
           }

        public DoubleFormat copy() 
           { 
            return new RoundMaxLengthFormat(length, withDot0, expInLength); 
           }
        
        public String toString() { return "RoundMaxLength"; }
       } //RoundMaxLengthFormat
    
    /**
     * Prints a rounded mantissa with a power of ten through formatExp; digits is the count of
     * significant digits.
     */
    public static class ExponentialFormat extends AbstractDoubleFormat
       {
        public  int digits = 5;
        /**
         * True gives one digit before a dot, as in 1.23457E3; false gives an integer mantissa, as
         * in 123457E-2.
         */
        public boolean withDot = true;

        public ExponentialFormat() {}
        
        public ExponentialFormat(int _digits, boolean _withDot0, boolean _withDot)
           {
            super(_withDot0);
            digits = _digits;
            withDot = _withDot;
           }

        /**
         * Decodes the mantissaFormat code of formatExp: below 0 means no dot, 0 a dot with ".0"
         * kept, above 0 a dot with trailing zeros trimmed. The format method below encodes the two
         * flags back into the same code.
         */
        public ExponentialFormat(int _digits, int _mantissaFormat)
           {
            super(_mantissaFormat <= 0);
            digits = _digits;
            withDot = _mantissaFormat >= 0;
           }

        public String format(double value)
           {
            return formatExp(value, digits, withDot ? (withDot0 ? 0 : 1) : -1);
           } 

        /**
         * With a dot the size counts it, so a size of 6 means 5 significant digits; without a dot
         * size and digits are equal.
         */
        public void setSize(int size) { digits = withDot ? size - 1 : size; }
        public final int getSize() { return withDot ? digits + 1 : digits; }
        
        public DoubleFormat copy() 
           { 
            return new ExponentialFormat(digits, withDot0, withDot); 
           }
        
        public String toString() { return "Exponential"; }
        
       } //ExponentialFormat

    /**
     * The strategy every forwarding method uses; it is not checked for null, so after
     * setFormat(null) those methods throw NullPointerException.
     */
    protected DoubleFormat format;
    
    public DoubleFormatter() 
       {
        format = initFormat();
       }
       
    /**
     * Goes through setFormat, so an override of it also sees the initial strategy.
     */
    public DoubleFormatter(DoubleFormat format)
       {
        setFormat(format);
       }

    /**
     * Overridable hook called from the no-argument constructor; since it runs during construction,
     * an override runs before the subclass's own field initializers.
     */
    protected DoubleFormat initFormat()
       {
        return new JavaTextFormat();
       }
       
    public void setFormat(DoubleFormat format)
       {
        this.format = format;
       }
       
    public final DoubleFormat getFormat()
       {
        return format;
       }
    
    public final String format(double value)
       {
        return format.format(value);
       }
    
    public final void setSize(int size)
       {
        format.setSize(size);
       }
    
    public final int getSize()
       {
        return format.getSize();
       }

    public final void setDotAlways(boolean dotAlways) 
       {
        format.setDotAlways(dotAlways);
       }

    public final boolean isDotAlways()
       {
        return format.isDotAlways();
       }

    /**
     * Returns a copy of the held strategy, not a new DoubleFormatter.
     */
    public DoubleFormat copy() 
       { 
        return format.copy(); 
       }
       
    public String toString() { return format.toString(); }
    
    /**
     * Returns null when the held strategy is not a JavaTextFormat, otherwise its lazily built
     * DecimalFormat.
     */
    public DecimalFormat getTextFormat()
       {
        if(format instanceof JavaTextFormat) return ((JavaTextFormat)format).getTextFormat();
        return null;
       }
    
    /**
     * Normalizes the given DecimalFormat in place, overwriting its separator, NaN text, grouping,
     * fraction digits and dot flag with this class's defaults, then installs it into the current
     * JavaTextFormat or replaces the strategy with a new one. A null argument throws
     * NullPointerException inside updateTextFormat.
     */
    public void setTextFormat(DecimalFormat textFormat)
       {
        updateTextFormat(textFormat);
        if(format instanceof JavaTextFormat) ((JavaTextFormat)format).setTextFormat(textFormat);
        else setFormat(new JavaTextFormat(textFormat));
       }

    /**
     * Text returned for NaN by the formats here and installed as the NaN symbol by
     * updateTextFormat; formatExp also returns it for infinities.
     */
    public static String NaN = "";
    /**
     * Default for IntRoundFractionalFormat.roundLimit, read when that format is created.
     */
    public static double ROUND_LIMIT;
    /**
     * These defaults are read by field initializers when a format is created, by the shorter
     * overloads of the static methods, and by updateTextFormat at call time.
     */
    public static boolean IS_DOT_ALWAYS = true;
    public static int FRAC_DIGITS = 4;
    /**
     * Default run length of nines for formatFrac9.
     */
    public static int FRAC9_DIGITS = 2;
    public static int TOTAL_DIGITS = 7; //including '.'
    public static boolean IS_EXP_IN_LENGTH = true;

    /**
     * Forces '.' as separator, the NaN text, no grouping, FRAC_DIGITS fraction digits and the
     * IS_DOT_ALWAYS flag, and returns the same object so calls can be chained.
     */
    public static DecimalFormat updateTextFormat(DecimalFormat textFormat)
       {
        // getDecimalFormatSymbols hands back a copy, so changed symbols only take effect once set
        // back; that is skipped when both already match.
        DecimalFormatSymbols symb = textFormat.getDecimalFormatSymbols();
        if(symb.getDecimalSeparator() != '.' 
                   || !symb.getNaN().equals(NaN))
           {
            symb.setDecimalSeparator('.');
            symb.setNaN(NaN);
            textFormat.setDecimalFormatSymbols(symb);
           }
        // Without this, grouping could print 1234.5 as "1,234.5".
        textFormat.setGroupingUsed(false);
        textFormat.setMaximumFractionDigits(FRAC_DIGITS);
        textFormat.setDecimalSeparatorAlwaysShown(IS_DOT_ALWAYS);
        return textFormat;
       }

    public static DoubleFormatter initDefaultFormatter()
       {
        return new DoubleFormatter();
       }

    public static final DoubleFormatter getDefaultFormatter()
       {
        return defaultFormatter;
       }
    
    public static String formatDefault(double value)
       {
        return defaultFormatter.format(value);
       }
    
    public static final DoubleFormat getDefaultFormat()
       {
        return defaultFormatter.getFormat();
       }
    
    /**
     * Replaces the shared reference; callers that already hold the old formatter keep using it.
     */
    public static void setDefaultFormatter(DoubleFormatter formatter)
       {
        defaultFormatter = formatter;
       }

    /**
     * Changes the strategy inside the shared instance, so every holder of that instance sees the
     * new format.
     */
    public static void setDefaultFormat(DoubleFormat format)
       {
        defaultFormatter.setFormat(format);
       }
    
    /**
     * Builds fresh instances on each call, so callers may change their settings freely; the eight
     * entries leave out the max-length, fixed, significant and int-round variants.
     */
    public static DoubleFormat[] getAvailableFormats()
       {
        return new DoubleFormat[] {
                        new JavaTextFormat(),
                        new Fractional9Format(),
                        new FractionalFormat(),
                        new RoundFractionalFormat(),
                        new LengthFormat(),
                        new RoundLengthFormat(),
                        new ExponentialFormat(),
                        new JavaFormat()
                        };
       }
         
    public static String formatJavaText(double value)
       {
        return formatJavaText(value, FRAC_DIGITS, IS_DOT_ALWAYS);
       }

    public static String formatJavaText(double value, int fracDigits)
       {
        return formatJavaText(value, fracDigits, IS_DOT_ALWAYS);
       }

    /**
     * Formats with the default NumberFormat under temporary settings: fracDigits fraction digits
     * and, for a DecimalFormat, the '.' separator and the withDot0 flag. The digit count and the
     * dot flag are set back after formatting.
     */
    public static String formatJavaText(double value, int fracDigits, boolean withDot0)
       {
        NumberFormat format = NumberFormat.getInstance();
        int oldDigits = format.getMaximumFractionDigits();
        if(oldDigits != fracDigits)
            format.setMaximumFractionDigits(fracDigits);
        String dSeparator = "."; //default
        DecimalFormat dFormat = null;
        boolean oldWithDot = IS_DOT_ALWAYS;
        if(format instanceof DecimalFormat)
           {
            // updateTextFormat resets the fraction digits to FRAC_DIGITS, so the requested count
            // is applied again right after.
            dFormat = updateTextFormat((DecimalFormat)format);            
            dFormat.setMaximumFractionDigits(fracDigits);
            oldWithDot = dFormat.isDecimalSeparatorAlwaysShown();
            if(oldWithDot != withDot0)
               dFormat.setDecimalSeparatorAlwaysShown(withDot0);
            // dSeparator takes the separator actually in use, which updateTextFormat has made '.'.
            if(withDot0) 
               dSeparator = new String(new char[] { dFormat.getDecimalFormatSymbols().getDecimalSeparator() });
           }
        else withDot0 = false;
        // When the format is not a DecimalFormat, withDot0 was cleared because no separator can be
        // looked up, so no "0" is appended below.
        String res = format.format(value);
        if(oldDigits != fracDigits)
            format.setMaximumFractionDigits(oldDigits);
        if(dFormat != null && oldWithDot != withDot0)
            dFormat.setDecimalSeparatorAlwaysShown(oldWithDot);
        // Example: 12.0 with the separator always shown formats as "12.", which becomes "12.0"
        // here.
        if(withDot0)
           if(res.endsWith(dSeparator)) res += "0"; //if the formatter didn't append it
        return  res;
       }
    
    public static String formatFracFixed(double value)
       {
        return formatFracFixed(value, FRAC_DIGITS, true, IS_DOT_ALWAYS);
       }

    public static String formatFracFixed(double value, boolean fixedFrac)
       {
        return formatFracFixed(value, FRAC_DIGITS, fixedFrac, IS_DOT_ALWAYS);
       }

    public static String formatFracFixed(double value, int fracDigits, boolean fixedFrac)
       {
        return formatFracFixed(value, fracDigits, fixedFrac, IS_DOT_ALWAYS);
       }

    /**
     * Rounds to fracDigits places and builds the text from the long integer part plus a digit
     * string for the fraction, instead of cutting Double.toString's output.
     */
    public static String formatFracFixed(double value, int fracDigits, boolean fixedFrac, boolean withDot0)
       {
        if(Double.isNaN(value)) return NaN;
        double pow = Math.pow(10.,  fracDigits);
        // Math.round resolves ties toward positive infinity, so with 2 digits 0.125 becomes 0.13
        // but -0.125 becomes -0.12; products beyond the long range are clamped by Math.round.
        value = Math.round(value * pow) / pow;
        // The cast truncates toward zero. The sign is re-added by hand below, which keeps "-0"
        // for values in (-1, 0).
        long i = (long)value; //integer part
        // Adding 1 makes Double.toString print "1." followed by the fraction with its leading
        // zeros, and the extra 10^(-1-fracDigits) lifts a value stored just under a digit boundary
        // over it. For 12.35 with 2 digits, 12.35 - 12 is stored as about 0.3499999, which would
        // read "34"; with 0.001 added it reads 1.3509... and gives "35". For modest fracDigits the
        // addend also makes the string long enough for the substring below.
        double fracValue = 1. + Math.abs(value - i) + Math.pow(10., -1 - fracDigits);
        String str = Long.toString(Math.abs(i));
        if(value < 0.) str = "-" + str;
        // Characters from index 2 on are the fraction digits after "1.".
        if(fracDigits > 0) 
           str = str + '.' +  Double.toString(fracValue).substring(2, 2 + fracDigits);
        // With fixedFrac the zeros stay, so 1.2999997 with 4 digits rounds to 1.3 and prints as
        // 1.3000; the two checks only add or drop a ".0" when fracDigits is 0 or the single kept
        // digit is 0. Without fixedFrac the same value prints as 1.3.
        if(fixedFrac)
           {
            if(withDot0 && str.indexOf(".") < 0) str = str + ".0";
            if(!withDot0 && str.endsWith(".0"))
                str = str.substring(0, str.length() - 2);
           }
        else str = removeTrailing0(str, withDot0);
        return str;         
       }
    
    public static String formatFracSignificant(double value)
       {
        return formatFracFixed(value, getSignificantFracDigits(value), true, IS_DOT_ALWAYS);
       }

    public static String formatFracSignificant(double value, boolean fixedFrac)
       {
        return formatFracFixed(value, getSignificantFracDigits(value), fixedFrac, IS_DOT_ALWAYS);
       }

    public static String formatFracSignificant(double value, boolean fixedFrac, boolean withDot0)
       {
        return formatFracFixed(value, getSignificantFracDigits(value), fixedFrac, withDot0);
       }
    
    /**
     * Counts how many times the value must be multiplied by 10 before it equals its rounding,
     * capped at 10: 12.25 gives 2. A whole number leaves n at 0 and comes out as 1, so 12.0 is
     * printed with one fraction digit; NaN never equals its rounding and gives the cap.
     */
    public static int getSignificantFracDigits(double value) 
       {
        int n = 0; 
        double tmp = value;
        while(tmp != Math.round(tmp) && n < 10)
           {
            tmp *= 10;
            n++;
           }
        if(n == 0)
           {
            for(tmp = value; tmp != Math.round(tmp) && n < 10; n--) tmp *= 0.1;
            n++;
           }
        return n;
        }
    
    public static String formatFrac9(double value)
       { 
        return formatFrac9(value, FRAC_DIGITS, FRAC9_DIGITS, IS_DOT_ALWAYS);
       }
       
    public static String formatFrac9(double value, int fracDigits)
       { 
        return formatFrac9(value, fracDigits, FRAC9_DIGITS, IS_DOT_ALWAYS);
       }
       
    /**
     * Cuts the mantissa's fraction to fracDigits, keeps going while all kept digits are zero, then
     * lets removeTrailing09 round: trailing zeros go, removable nines are carried into the digit
     * before them, and a carry past the dot raises the integer part and, if needed, the exponent.
     * 1.2999997 with 4 digits gives 1.3, and 90.99909099 gives 90.9991.
     */
    public static String formatFrac9(double value, int fracDigits, int minDigits9, boolean withDot0)
       {
        if(Double.isNaN(value)) return NaN;
        String str = Double.toString(value);
        int dot = str.indexOf('.');
        // Double.toString always writes a dot for finite values, so only text such as "Infinity"
        // is returned here unchanged.
        if(dot < 0) return str;
        int i = str.lastIndexOf("E");
        String decimal = i < 0 ? str.substring(dot) : str.substring(dot, i); //including '.'
        // Stays empty unless removeTrailing09 carries into the integer part, in which case it
        // already holds the raised integer digits.
        StringBuffer intStr = new StringBuffer(str.length());
        String newDecimal = decimal;
        int digit; //next after fracDigits
        // fracDigits now counts the dot too; cutting only happens for at least 2 fraction digits
        // and when the fraction is longer than that.
        if(++fracDigits > 2 && newDecimal.length() > fracDigits)    //2=dot+1
           {
            // The first digit the cut drops; it decides below whether the kept part is rounded up.
            digit = Integer.parseInt(new String(new char[] { decimal.charAt(fracDigits) }));
            while(true)
               {
                // If every kept digit is zero, the cut moves one digit further and the next
                // dropped digit is taken, so small values keep a nonzero digit: 0.00123 with 2
                // digits keeps ".001". If the digits run out first, nothing is dropped and digit
                // becomes 0.
                int j = fracDigits - 1;
                while(j >= 1 && newDecimal.charAt(j) == '0') j--;
                //only zeros kept so far: take one more digit
                if(j < 1 && newDecimal.length() > ++fracDigits)
                   {
                    digit = Integer.parseInt(new String(new char[] { decimal.charAt(fracDigits) }));
                    continue;
                   }
                if(j < 1) digit = 0; //every digit is kept
                break;
               }
            newDecimal = newDecimal.substring(0, fracDigits);
            // Only a dropped digit above 5 rounds up; a dropped 5 is cut like any lower digit.
            newDecimal = removeTrailing09(newDecimal, digit > 5, intStr, str, dot, minDigits9, withDot0);
           } 
        else newDecimal = removeTrailing09(newDecimal, false, intStr, str, dot, minDigits9, withDot0);
        // Identity test: true only when newDecimal is still the very substring taken from str, so
        // the original text can be returned.
        if(decimal == newDecimal) return str;
        // An empty intStr means no carry, and the original integer part is copied. After a carry
        // with an exponent, a mantissa such as 9.99E2 has the integer part "10"; its 0 is dropped
        // and intEnd stays set so the exponent is raised by one below.
        int intEnd = intStr.length() - 1;
        if(intEnd < 0)
           intStr.append(str.substring(0, dot)); //int part
        else
            if(i >= 0 && intStr.charAt(intEnd) == '0') //only with an exponent: 10.0E2 -> 1.0E3
               intStr.replace(intEnd, intEnd + 1, "");
            else intEnd = -1;
        intStr.append(newDecimal);
        if(i >= 0)
           {
            str = str.substring(i);
            if(intEnd >= 0)
               {
                // Adds one to the parsed exponent, so "E-5" becomes "E-4".
                i = 1 + Integer.parseInt(str.substring(1));
                str = str.substring(0, 1) + i;
               }
            intStr.append(str);
           }
        return intStr.toString();
       } //formatFrac9

    /**
     * Walks the fraction from its last digit toward the dot. plus1 is a pending increment from the
     * cut or from a removed 9: a zero is dropped, or under a carry replaced by a final 1; a
     * removable 9 is dropped and sets the carry; any other digit takes the carry if below 9 and
     * usually ends the walk.
     */
    private static String removeTrailing09(String decimal, boolean plus1, StringBuffer intStr, 
                             String str, int dot, int minDigits9, boolean withDot0)
       {
        int n  = decimal.length() - 1;
        boolean plusIntPart = false;
        for(int i = n; i >= 1; i--)
           {
            if(decimal.charAt(i) == '0')
               {
                // The single digit after the dot is a 0 with no carry: the fraction stays ".0" or,
                // without withDot0, is dropped entirely; with a carry it becomes ".1".
                if(i == 1)
                   {
                    if(!plus1)
                       {
                        if(!withDot0) decimal = "";
                        break;
                       }
                   }
                decimal = decimal.substring(0, i);
                // A carry into a dropped 0 leaves 1 in its place, so ".9990" with a carry gives
                // ".9991".
                if(plus1)
                   {
                    decimal += '1';
                    break;
                   }
               }
            else 
                if(shouldRemove9(decimal, i, str, dot, minDigits9))
                   {
                    plus1 = true;
                    // Every fraction digit was a removable 9, so the fraction becomes ".0" and the
                    // carry moves into the integer part.
                    if(i <= 1)
                       {
                        decimal = ".0";
                        plusIntPart = true;
                        break;
                       }
                    decimal = decimal.substring(0, i);
                   }
                else
                   {
                    if(plus1)
                       {
                        int digit = Integer.parseInt(new String(new char[] { decimal.charAt(i) }));
                        if(digit < 9) decimal = decimal.substring(0, i) + Integer. toString(1 + digit );
                       }
                    // The walk ends at the first digit that stays, except at index 14 or later
                    // after a 0: such a late lone digit, as in ".30000000000000004", is passed
                    // over and then dropped together with the zeros before it, giving ".3".
                    if(i < 14 || decimal.charAt(i - 1) != '0') break;
                   }
           }
        // Adds one to the integer digits from the right: nines become 0 and carry on, the first
        // smaller digit is raised, a '-' sign stops the walk, and a carry left over inserts a 1
        // after the sign, so "-99" becomes "-100".
        if(plusIntPart)
           {
            intStr.append(str.substring(0, dot));
            n = intStr.length() - 1;
            plus1 = false;
            int first = 0; //position of the first digit (after a sign)
            for(int i = n; i >= 0; i--)
               {
                char ch = intStr.charAt(i);
                if(ch == '-')
                   {
                    first = 1;
                    break;
                   }
                int digit = Integer.parseInt(new String(new char[] { ch }));
                if(digit < 9)
                   {                
                    plus1 = false;
                    intStr.setCharAt(i, Integer.toString(1 + digit).charAt(0));
                    break;
                   }                     
                plus1 = true;
                intStr.setCharAt(i, '0');
               }
            if(plus1) intStr.insert(first, '1');
           }        
        return decimal;        
       }
    
    /**
     * A 9 is removable if the source string continues with another 9 after it. Otherwise it is
     * removable only when it ends a run of at least minDigits9 nines that does not reach the dot.
     */
    private static boolean shouldRemove9(String decimal, int i, String str, 
                               int dot, int minDigits9)
       {
        if(decimal.charAt(i) != '9') return false;
        // Index in str of the digit that follows decimal's index i, since decimal starts at str's
        // dot.
        int pos = i + dot + 1; //dot + 1 + i 
        if(str.length() > pos && str.charAt(pos) == '9') return true; // ...999
        // A 9 right after the dot can only be removed by the rule above.
        if(i > 0 && decimal.charAt(i - 1) == '.') return false;
        // Checks the minDigits9 - 1 digits before i; with minDigits9 2 and i 4 only index 3 must
        // be a 9. A run that reaches the dot fails inside the loop.
        int minPos = Math.max(1, i - minDigits9 + 1);
        for(int j = i - 1; j >= minPos; j--)
           {
            char c = decimal.charAt(j);
            if(c != '9') return false;
            if(j > 0 &&  decimal.charAt(j - 1) == '.') return false;
           }
        return true;
       }
    
    public static String formatFrac(double value)
       { 
        return formatFrac(value, FRAC_DIGITS, IS_DOT_ALWAYS);
       }
    
    public static String formatFrac(double value, int fracDigits)
       { 
        return formatFrac(value, fracDigits, IS_DOT_ALWAYS);
       }
    
    /**
     * Cuts the fraction of Double.toString's mantissa to fracDigits without rounding and trims
     * trailing zeros, keeping ".0" with withDot0; any exponent is reattached unchanged, so
     * 1.234567E-5 with 4 digits gives 1.2345E-5.
     */
    public static String formatFrac(double value, int fracDigits, boolean withDot0)
       {
        if(Double.isNaN(value)) return NaN;
        String str = Double.toString(value);
        int dot = str.indexOf('.');
        if(dot < 0) return str;
        int i = str.lastIndexOf("E");
        String decimal = i < 0 ? str.substring(dot) : str.substring(dot, i); //including '.'
        String newDecimal = decimal;
        // The count now includes the dot. With fracDigits 0 it stays 0, the fraction is cut to
        // nothing, and 12.7 prints as 12 even with withDot0.
        if(fracDigits > 0) fracDigits++;
        // A fraction that already fits keeps Double.toString's digits; only without withDot0 is a
        // trailing zero trimmed, turning 12.0 into 12.
        if(newDecimal.length() > fracDigits)
           {
            newDecimal = newDecimal.substring(0, fracDigits);
            newDecimal = removeTrailing0(newDecimal, withDot0);
           } 
        else 
            if(!withDot0) newDecimal = removeTrailing0(newDecimal, withDot0);
        // Identity test as in formatFrac9: the unchanged substring means str can be returned as
        // is.
        if(decimal == newDecimal) return str;
        if(i < 0) str = str.substring(0, dot) + newDecimal;
        else
            str = str.substring(0, dot) + newDecimal + str.substring(i);
        return str;
       } //formatFrac

    /**
     * Drops zeros from the end and stops at the first other digit; the zero right after the dot
     * stays as ".0" with withDot0 and goes with the dot otherwise, so "12.300" gives "12.3" and
     * "12.000" gives "12.0" or "12". Index 0 is never examined.
     */
    private static String removeTrailing0(String decimal, boolean withDot0)
       {
        // Without a dot there is nothing to trim: "10" stays "10".
        if(decimal.indexOf('.') < 0) return decimal;
        for(int n  = decimal.length(), i = n - 1; i >= 1; i--)
           {
            if(decimal.charAt(i) == '0')
               {
                if(decimal.charAt(i - 1) == '.')
                   {
                    if(!withDot0) decimal = decimal.substring(0, i - 1);
                    break;
                   }
               }
            else break;
            decimal = decimal.substring(0, i);
           }
        return decimal;
       }
    
    public static String formatRoundFrac(double value)
       { 
        return formatRoundFrac(value, FRAC_DIGITS, IS_DOT_ALWAYS);
       }

    public static String formatRoundFrac(double value, int fracDigits)
       { 
        return formatRoundFrac(value, fracDigits, IS_DOT_ALWAYS);
       }
    
    /**
     * Rounds to fracDigits + 1 significant digits, then shows fewer fraction digits the larger the
     * result: all fracDigits below ten times limit, one fewer per further power of ten, and a
     * whole number from limit times 10^fracDigits on. With 4 digits and limit 0.5, 1234.567 rounds
     * to 1234.6, lies between 500 and 5000 and keeps 1 digit; with limit 0.12 the last bound is
     * 1200, so it prints 1235. Negative results are below any positive limit and keep all digits.
     */
    public static String formatIntRoundFrac(double value, int fracDigits, double limit)
       { 
        if(Double.isNaN(value)) return NaN;
        double rd = round(value, fracDigits + 1, null);
        if(rd < limit) return formatFrac(rd, fracDigits, false);
        double lim = limit;
        for(int i = 0; i < fracDigits; i++)
           {
            lim *= 10;
            if(rd < lim) return formatFrac(rd, fracDigits - i, false);
           }
       return Long.toString(Math.round(rd));
       }

    /**
     * Rounds to fracDigits + 1 significant digits, not places, then cuts the fraction with
     * formatFrac: 1234.567 with 4 gives 1234.6, while 12.34567 gives 12.346.
     */
    public static String formatRoundFrac(double value, int fracDigits, boolean withDot0)
       { 
        if(Double.isNaN(value)) return NaN;
        double rd = round(value, fracDigits + 1, null);
        return formatFrac(rd, fracDigits, withDot0);
       }

    public static String formatMaxLength(double value)
       { 
        return formatMaxLength(value, TOTAL_DIGITS, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatMaxLength(double value, int length)
       { 
        return formatMaxLength(value, length, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatMaxLength(double value, int length, boolean withDot0, boolean expInLength)
       { 
        throw new UnsupportedOperationException("Forming fixed-length strings from double are not implemented yet");
       }

    public static String formatRoundMaxLength(double value)
       { 
        return formatRoundMaxLength(value, TOTAL_DIGITS, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatRoundMaxLength(double value, int digits)
       { 
        return formatRoundMaxLength(value, digits, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatRoundMaxLength(double value, int digits, boolean withDot0, boolean expInLength)
       { 
        if(Double.isNaN(value)) return NaN;
        double rd = round(value, digits, null);
        return formatMaxLength(rd, digits, withDot0, expInLength);
       }
    
    public static String formatLength(double value)
       { 
        return formatLength(value, TOTAL_DIGITS, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatLength(double value, int length)
       { 
        return formatLength(value, length, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    /**
     * Cuts Double.toString's mantissa to a budget of length characters, truncating rather than
     * rounding, then reattaches the exponent. The budget is at least 3 with withDot0, to fit
     * "0.0", and at least 1 otherwise.
     */
    public static String formatLength(double value, int length, boolean withDot0, boolean expInLength)
       { 
        if(Double.isNaN(value)) return NaN;
        String str = Double.toString(value);
        String exponent = null;
        int i = str.lastIndexOf("E"), n = length;
        if(i >= 0) 
           {
            exponent = str.substring(i);
            str = str.substring(0, i);
            if(expInLength) n -= exponent.length();
           }
        if(withDot0) //point must be saved
           {
            if(n < 3) n = 3; //format "0.0"
           }
        else 
            if(n < 1) n = 1;
        // Only the mantissa is cut; the exponent is appended after it.
        if(str.length() > n)
           {
            // If the cut would leave no fraction digit, the whole integer part is kept instead:
            // with withDot0 a fraction starting with 0 keeps "X.0", any other fraction is dropped
            // with its dot. For 1234.567 a budget of 6 gives 1234.5 and a budget of 5 gives 1234.
            int dot = str.lastIndexOf('.');
            if(withDot0)
               {
                if(dot >= n - 1)
                   {
                    if(withDot0 && str.charAt(dot + 1) == '0') n = dot + 2; 
                    else n = dot;
                   }
               }
            else 
               if(dot >= n - 1) n = dot;
            // Cutting can leave trailing zeros, which removeTrailing0 trims; a mantissa that
            // already fits only loses its ".0" when withDot0 is off.
            str = str.substring(0, n);
            str = removeTrailing0(str, withDot0);
           }
        else
           if(!withDot0 && str.endsWith(".0"))
                 str = str.substring(0, str.length() - 2);
        if(i >= 0) str += exponent;
        return str;
       } //formatLength

    public static String formatRoundLength(double value)
       { 
        return formatRoundLength(value, TOTAL_DIGITS, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatRoundLength(double value, int digits)
       { 
        return formatRoundLength(value, digits, IS_DOT_ALWAYS, IS_EXP_IN_LENGTH);
       }

    public static String formatRoundLength(double value, int digits, boolean withDot0, boolean expInLength)
       { 
        if(Double.isNaN(value)) return NaN;
        // 1234.567 with 6 digits rounds to about 1234.6, which formatLength then shows as 1234.6.
        double rd = round(value, digits - 1, null); //the dot takes one place
        return formatLength(rd, digits, withDot0, expInLength);
       }
    
    public static String formatExp(double value)
       { 
        return formatExp(value, FRAC_DIGITS + 1, 1);
       }
    
    public static String formatExp(double value, int digits)
       { 
        return formatExp(value, digits, 1);
       }
    
    /**
     * Rounds to digits significant digits and writes mantissa and exponent; mantissaFormat below 0
     * gives an integer mantissa, 0 one digit before the dot with ".0" kept, above 0 the same with
     * trailing zeros trimmed. Infinite values get the NaN text as NaN does.
     */
    public static String formatExp(double value, int digits, int mantissaFormat)
       { 
        if(Double.isNaN(value) || Double.isInfinite(value)) return NaN;
        int[] power = new int[1];
        // The value is rounded to digits significant digits and returned as an integer mantissa
        // with its power of ten. The sign is added at the end.
        String res = Long.toString(Math.abs((long)round(value, digits, power)));
        int n, length = res.length();
        // The integer mantissa keeps round's power: 1234.567 with 6 digits gives 123457E-2.
        if(mantissaFormat < 0)
           {
            n = power[0];
           }
        else
           {
            // Moving the dot after the first digit adds length - 1 to the power: 12.34567 with 6
            // digits is 123457 and -4, giving 1.23457E1. Since the real length of the rounded
            // mantissa is used, a carry such as 99999.7 to 100000 with 5 digits still gives 1E5.
            n = length - 1 + power[0];
            if(length > 1) 
               {
                res = res.charAt(0) + "." + res.substring(1);
                res = removeTrailing0(res, mantissaFormat == 0);
               }
            else
                if(mantissaFormat == 0 && length == 1)
                   res = res.charAt(0) + ".0"; 
           }
        // An exponent of 0 is left out, so 5 with 1 digit and mantissaFormat 0 gives 5.0.
        if(n != 0) res += 'E' + Integer.toString(n);
        // The mantissa was built from the absolute value, so the sign is added once here.
        return value < 0. ? "-" + res : res;
       }

    
    /**
     * Rounds v to the given number of significant digits.
     * If shift is not null, the rounded mantissa is returned and its decimal power is stored in shift[0].
     */
    public static double round(double v, int digits, int[] shift)
       { 
        // Zero and infinity are returned at once because the loops that scale below would never
        // end on them.
        if(v == 0. || Double.isInfinite(v)) return v;
        // When shift is null, div collects the scaling so the rounded value can be scaled back;
        // otherwise power counts the same steps for the caller.
        double div = 1.;
        boolean negative = v < 0.;
        if(negative) v = -v;
        int power = 0;
            double min = 1., max;
            // The loop runs digits - 1 times, so min is 10^(digits-1) for positive digits and 1
            // for 0; a negative digits is used directly as the lower bound, as the rounding
            // formats above pass it.
            for(int i = 1; ++i <= digits;  min *= 10) {}
            if(digits < 0) min = -digits;
            max = 10 * min;
            // v is scaled by tenths or tens until it lies in [min, max), that is, has the
            // requested number of integer digits; 1234.567 with 5 digits becomes 12345.67 after
            // one step. NaN fails both tests and, as Math.round(NaN) is 0, comes out as 0.
            if(v >= min)
               while(v >= max)
                    {
                     v *= 0.1;
                     if(shift == null) div *= 10; else power++; 
                    }
            else
               while(v < min)
                    {
                     v *= 10;
                     if(shift == null) div *= 0.1; else power--;
                    }
        // Rounding drops the fraction: 12345.67 becomes 12346, and the collected 0.1 scales it
        // back to about 1234.6. Repeated scaling by 0.1 and 10 can leave small binary errors in
        // the result.
        v = Math.round(v);
        if(shift == null) v *= div; else shift[0] = power; 
        return negative ? -v : v;
       }


    /**
     * Prints each sample value through the static routines with several argument sets, one
     * labelled line per call.
     */
    public static void main(String[] args)
       {
        double[] values = {1234.567, 12.34567, 1.2999997, 90.99909099};
        for(int i = 0; i < values.length; i++)
           {
            System.out.println("-------------  " + values[i]);
            System.out.println(formatJavaText(values[i], 4, true) + " -javaText(4,withLast0)");
            System.out.println(formatJavaText(values[i], 4, false) + " -javaText(4)");
            System.out.println(formatFracFixed(values[i], 4, true, true) + " -fracFixed(4,withLast0)");
            System.out.println(formatFracFixed(values[i], 4, true, false) + " -fracFixed(4)");
            System.out.println(formatFracFixed(values[i], 4, false, true) + " -fracUnfixed(4,withLast0)");
            System.out.println(formatFracFixed(values[i], 4, false, false) + " -fracUnfixed(4)");
            System.out.println(formatFracSignificant(values[i], true, false) + " -fracSignificantFixed(4)");
            System.out.println(formatFracSignificant(values[i], false, false) + " -fracSignificantUnfixed(4)");
            System.out.println(formatFrac(values[i], 4, true) + " -frac(4,withLast0)");
            System.out.println(formatFrac(values[i], 4, false) + " -frac(4)");
            System.out.println(formatFrac9(values[i], 4, 2, true) + " -frac9(4,2,withLast0)");
            System.out.println(formatFrac9(values[i], 4, 2, false) + " -frac9(4,2)");
            System.out.println(formatRoundFrac(values[i], 4, true) + " -roundFrac(4,withLast0)");
            System.out.println(formatRoundFrac(values[i], 4, false) + " -roundFrac(4)");
            System.out.println(formatIntRoundFrac(values[i], 4, 0.5) + " -intRoundFrac(4,0.5)");
            System.out.println(formatIntRoundFrac(values[i], 4, 0.12) + " -intRoundFrac(4,0.12)");
            System.out.println(formatLength(values[i], 6, true, true) + " -length(6,withLast0,expInLength)");
            System.out.println(formatLength(values[i], 6, false, true) + " -length(6,expInLength)");
            System.out.println(formatLength(values[i], 6, true, false) + " -length(6,withLast0)");
            System.out.println(formatLength(values[i], 6, false, false) + " -length(6)");
            System.out.println(formatRoundLength(values[i], 6, true, true) + " -roundLength(6,withLast0,expInLength)");
            System.out.println(formatRoundLength(values[i], 6, false, true) + " -roundLength(6,expInLength)");
            System.out.println(formatRoundLength(values[i], 6, true, false) + " -roundLength(6,withLast0)");
            System.out.println(formatRoundLength(values[i], 6, false, false) + " -roundLength(6)");
            System.out.println(formatExp(values[i], 6, 0) + " -exp(6,withLast0)");
            System.out.println(formatExp(values[i], 6, 1) + " -exp(6)");
            System.out.println();
           } 
       }
   } //DoubleFormatter
