package unnamed;

import java.util.List;

/**
 * The rule items that tell which settings page opens for each permission type.
 */
public class PermissionRuleSet {

    private final List<ContentItem> items;

    public PermissionRuleSet(List<ContentItem> items) {
        this.items = items;
    }

    public List<ContentItem> getItems() {
        return items;
    }
}
