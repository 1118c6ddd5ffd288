package unnamed;

/**
 * 无参回调（Kotlin 的 () -> Unit）
 */
public interface UnitCallback {

    Object invoke();
}
