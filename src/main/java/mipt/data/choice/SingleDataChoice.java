package mipt.data.choice;

/** 
 * Choice of one data item (see DefaultSingleDataChoice).
 */
public interface SingleDataChoice {
}
