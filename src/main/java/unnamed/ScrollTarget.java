package unnamed;

/**
 * A step node of an accessibility rule (ActionBean); copied by clone like CheckNode.
 */
public class ScrollTarget implements Cloneable {

    @Override
    public Object clone() {
        Object node = this;
        try {
            node = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return node;
    }
}
