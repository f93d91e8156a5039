package mipt.data;

/**
 * Data comparable field by field (see AbstractData.equals()).
 */
public interface ComparableData extends Data {
}
