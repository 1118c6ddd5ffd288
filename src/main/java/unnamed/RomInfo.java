package unnamed;

/**
 * One ROM's entry in FeatureInfo's table.
 */
public class RomInfo {
}
