/*
 * Loads the accessibility automation setup for one event type on the current device. handleEvent
 * stores the type in the setting, refreshes the device code, loads an AccessibilityModel for that
 * type and code, and gathers the repository's content items whose event type the model lists. It
 * then hands those items to the setting and copies the model's values into this object and the
 * static fields. The device code must be refreshed before loading, because collectEvents passes
 * the field to ContentItemRepository. deviceName, deviceModel and romVersion are static, so every
 * instance sees the values from the last successful load.
 */
package unnamed;

import com.imusic.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.imusic.ringshow.accessibilitysuper.model.AccessibilityModel;
import com.imusic.ringshow.accessibilitysuper.model.ContentItemRepository;
import com.test.rommatch.util.RomPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动化配置类
 *
 */

public class AccessibilityConfig {

    /**
     * Created in the constructor and never replaced; handleEvent writes the event type and the
     * matched events into it, and getSetting exposes it.
     */
    private AccessibilityInternalSetting setting;

    //所有事件总配置
    private HashMap cache = new HashMap();

    //目前手机对应的行为事件
    public List<ContentItem> events = new ArrayList<ContentItem>();

    //设备code
    private int deviceCode = 902;

    /**
     * Static, so shared by all instances; empty until a load succeeds, then overwritten by each
     * successful loadModel.
     */
    public static String deviceName = "";
    public static String deviceModel = "";
    public static String romVersion = "";

    /**
     * Both stay at 1 until a load succeeds, then take the model's values.
     */
    private int sdkVersion = 1;
    private int tapDelay = 1;

    private String packageName;
    private String appVersion;
    private String eventType;
    private String className;
    private String brand;
    private String manufacturer;
    private String screenType;

    private String rootPackage;
    private String fingerprint;
    private String productName;
    private String osVersion;

    private String processName;
    private String windowTitle;
    private String nodeId;
    private String viewId;
    private String contentDescription;

    private String serviceName;

    //辅助功能版本
    private String accessibilityVersion;

    private Map<Integer, String> layoutName;
    private Map<Integer, String> resourceIds;

    private Map<Integer, String> buttonTexts;
    private Map<Integer, String> indexMap;
    private Map<Integer, String> viewTextMap;

    public static String[] supportedModels = {
            "vivo Y66L",
            "vivo X21",
            "vivo X20Plus"
    };

    public AccessibilityConfig() {
        setting = new AccessibilityInternalSetting();
    }

    /**
     * 初始化
     *
     * @param eventType 事件类型
     */
    public boolean handleEvent(int eventType) {

        // The type is stored before anything is loaded, so it stays set even when this call
        // returns false.
        setting.setEventType(eventType);

        //刷新设备code
        refreshDeviceCode();

        //根据类型和设备code加载配置
        if (!loadModel(eventType, deviceCode)) {

            // False when the model is invalid, it lists no event types, the repository returns no
            // items, or nothing matches; model values are copied only on success.
            return false;
        }

        return true;
    }

    /**
     * 配置中的辅助功能版本
     *
     * @return
     */
    public String getAccessibilityVersion() {
        return this.accessibilityVersion;
    }

    /**
     * 根据控件ID获取对应的text
     *
     * @param index 控件ID
     * @return String
     */
    public String getButtonText(final int index) {
        // viewTextMap is filled by applyModel, so this gives null before any successful load, when
        // the model supplied no map, or when the index has no entry.
        if (viewTextMap == null) return null;
        return viewTextMap.get(index);
    }

    public AccessibilityInternalSetting getSetting() {
        return setting;
    }

    // 刷新设备code
    private void refreshDeviceCode() {
        // The result replaces the starting value of 902 and is read later by loadModel and
        // collectEvents.
        deviceCode = DeviceCodeProvider.getInstance(RomPermissionManager.getInstance().getAppContext()).getDeviceCode(false);
    }

    //加载模型数据
    private boolean loadModel(int eventType, int deviceCode) {
        AccessibilityModel model = AccessibilityModel.load(eventType, deviceCode);
        // An invalid model ends the load before the repository or any field is touched.
        if (!model.isValid()) {
            return false;
        }

        //加载事件数据
        if (!collectEvents(model.getEventTypes())) {
            return false;
        }
        // Values are copied only after events were collected, so a failed collection leaves the
        // values of any earlier load in place.
        applyModel(model);

        sdkVersion = model.getSdkVersion();
        tapDelay = model.getTapDelay();
        romVersion = model.getRomVersion();
        deviceName = model.getAccessibilityVersion();
        deviceModel = model.getDeviceModel();
        return true;
    }

    /**
     * events is only ever appended to, so calling handleEvent again on the same instance adds to
     * the earlier list. Items are added in eventTypes order, and a type listed twice adds its
     * items twice.
     */
    private boolean collectEvents(int[] eventTypes) {
        if (eventTypes == null) {
            return false;
        }

        ContentItemRepository repository = ContentItemRepository.getInstance();
        // The repository's device code is set before the items are fetched, so the items belong
        // to the current device code.
        repository.setDeviceCode(deviceCode);
        List<ContentItem> contentItems = repository.getContentItems();
        if (contentItems == null) {
            return false;
        }

        // On vivo this may remove every 100 before matching, so items of type 100 are then never
        // added.
        eventTypes = filterEvents(eventTypes, contentItems);
        // For types {3, 7} and repository items typed 7, 3, 7, the list gains the 3 item first,
        // then both 7 items in repository order.
        for (int i : eventTypes) {
            for (int j = 0; j < contentItems.size(); j++) {
                if (i == contentItems.get(j).getEventType()) {
                    events.add(contentItems.get(j));
                }
            }
        }

        // Because events keeps items from earlier calls, this fails only when no call so far on
        // this instance has matched anything.
        if (events.isEmpty()) {
            return false;
        }

        setting.setEvents(this.events);
        return true;
    }

    /**
     * Only on vivo, and only when AppInstallChecker reports not installed: if any content item has
     * event type 100, every 100 is dropped from data. For example {100, 3, 100, 7} becomes {3, 7}.
     * In all other cases the same array is returned.
     */
    private int[] filterEvents(int[] data, List<ContentItem> contentItems) {

        // The guards run in this order, so AppInstallChecker and the app context are consulted
        // only on vivo with a non-empty array and a non-empty item list.
        if (!BrandRomUtils.isVivo()) {
            return data;
        }

        if (data == null || data.length == 0) {
            return data;
        }

        if (contentItems == null || contentItems.isEmpty()) {
            return data;
        }

        if (AppInstallChecker.isInstalled(RomPermissionManager.getInstance().getAppContext())) {
            return data;
        }

        // The loop is a presence test: the first item of type 100 triggers the filtering and
        // returns, so filtering runs at most once however many such items exist.
        for (ContentItem contentItem : contentItems) {
            if (contentItem.getEventType() != 100) {
                continue;
            }

            //过滤掉类型为100的项
            ArrayList<Integer> validIntItem = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                int dataItem = data[i];
                if (dataItem == 100) {
                    continue;
                }

                validIntItem.add(dataItem);
            }

            // The new array holds exactly the kept values; if data held only 100s it is empty, and
            // collectEvents then adds no items.
            int count = validIntItem.size();
            int[] filtered = new int[count];

            for (int i = 0; i < count; i++) {
                filtered[i] = validIntItem.get(i);
            }

            return filtered;
        }

        return data;
    }

    /**
     * Every model value overwrites the matching field, including with null where the model's
     * getter returns null.
     */
    private void applyModel(AccessibilityModel model) {
        if (model == null) {
            return;
        }

        this.appVersion = model.getAppVersion();
        this.contentDescription = model.getContentDescription();
        this.packageName = model.getPackageName();

        this.eventType = model.getEventType();
        this.brand = model.getBrand();
        this.className = model.getClassName();
        this.manufacturer = model.getManufacturer();
        this.screenType = model.getScreenType();

        this.rootPackage = model.getRootPackage();
        this.fingerprint = model.getFingerprint();
        this.productName = model.getProductName();
        this.osVersion = model.getOsVersion();

        this.processName = model.getProcessName();
        this.windowTitle = model.getWindowTitle();
        this.nodeId = model.getNodeId();
        this.viewId = model.getViewId();

        this.serviceName = model.getServiceName();
        this.accessibilityVersion = model.getAccessibilityVersion();

        this.layoutName = model.getLayoutNames();
        this.resourceIds = model.getResourceIds();

        this.buttonTexts = model.getButtonTexts();
        this.indexMap = model.getIndexMap();

        this.viewTextMap = model.getViewTextMap();
    }
}
