package com.almero.manage.module.order;

import com.easyder.wrapper.core.network.ResponseInfo;
import com.almero.manage.module.basic.presenter.CustomerPresenter;

public class PayPresenter extends CustomerPresenter {

  @Override
  public void onError(ResponseInfo error) {
    // A payment call failing with state -1 lowers the request count and goes straight to the view,
    // if one is still attached, skipping the parent's handling. All other errors use super.
    if (error.getUrl().contains("meiyi-web/api/saleorderpayment.ed") && error.getState() == -1) {
      requestCount--;
      if (isViewAttached()) {
        getView().onStopLoading();
        getView().onError(error);
      }
    } else {
      super.onError(error);
    }
  }
}
