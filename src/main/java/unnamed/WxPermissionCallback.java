package unnamed;

/**
 * 权限修复对话框回调（NormalDialog 也收它）
 */
public interface WxPermissionCallback extends DialogClickListener {
}
