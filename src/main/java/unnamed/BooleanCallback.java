package unnamed;

/**
 * 带一个布尔参数的回调（Kotlin 的 (Boolean) -> Unit）
 */
public interface BooleanCallback {

    Object invoke(boolean value);
}
