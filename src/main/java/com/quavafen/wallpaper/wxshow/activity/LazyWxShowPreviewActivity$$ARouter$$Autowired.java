/*
 * Fills the preview activity's routed fields from its launching Intent: inject casts the target,
 * then reads each int extra with the field's current value as the fallback and each String extra
 * with no fallback.
 */
package com.quavafen.wallpaper.wxshow.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class LazyWxShowPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LazyWxShowPreviewActivity substitute = (LazyWxShowPreviewActivity)target;
    // Int extras pass the field's own value as the default, so a missing key keeps the activity's
    // initializer; for example, sourceType stays -1 and loadStrategy stays 2.
    substitute.sourceType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sourceType);
    // String extras get no default, so a missing key sets previewKey to null, and sets extraTag to
    // null instead of its "" initializer.
    substitute.previewKey = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.startPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.startPosition);
    substitute.scrollPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.scrollPosition);
    substitute.pageIndex = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.pageIndex);
    substitute.categoryId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.categoryId);
    substitute.extraTag = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.loadStrategy = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.loadStrategy);
  }
}
