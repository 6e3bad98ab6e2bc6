/*
 * Dagger component that fills the injected fields of a PaymentActivity. initialize() builds a
 * chain. A PaymentServiceImpl, given a repository, is exposed as PaymentService through
 * PaymentModule. A PaymentPresenter then receives that service plus the lifecycle provider and
 * context taken from the parent ActivityComponent, and the activity receives the presenter. None
 * of these providers is wrapped in DoubleCheck, so this component caches nothing itself.
 */
package com.alvalin.baselibrary.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.data.repository.PaymentRepository;
import com.alvalin.baselibrary.data.repository.PaymentRepository_Factory;
import com.alvalin.baselibrary.injection.module.PaymentModule;
import com.alvalin.baselibrary.injection.module.PaymentModule_ProvideServiceFactory;
import com.alvalin.baselibrary.presenter.PaymentPresenter;
import com.alvalin.baselibrary.presenter.PaymentPresenter_Factory;
import com.alvalin.baselibrary.presenter.PaymentPresenter_MembersInjector;
import com.alvalin.baselibrary.service.PaymentService;
import com.alvalin.baselibrary.service.impl.PaymentServiceImpl;
import com.alvalin.baselibrary.service.impl.PaymentServiceImpl_Factory;
import com.alvalin.baselibrary.service.impl.PaymentServiceImpl_MembersInjector;
import com.alvalin.baselibrary.ui.activity.PaymentActivity;
import com.alvalin.baselibrary.ui.activity.PaymentActivity_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPaymentComponent implements PaymentComponent {
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  private MembersInjector<PaymentServiceImpl> paymentServiceImplMembersInjector;

  private Provider<PaymentServiceImpl> paymentServiceImplProvider;

  private Provider<PaymentService> provideServiceProvider;

  private MembersInjector<PaymentPresenter> paymentPresenterMembersInjector;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private MembersInjector<PaymentActivity> paymentActivityMembersInjector;

  private DaggerPaymentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Forwards to ActivityComponent.lifecycleProvider() on every get(); a null result throws.
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public LifecycleProvider<?> get() {
            return Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same forwarding for the context that PaymentPresenter gets injected.
    this.contextProvider =
        new Factory<Context>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Order matters: each field below is built from ones assigned above it, from the service
    // injector down to the activity injector.
    this.paymentServiceImplMembersInjector = PaymentServiceImpl_MembersInjector.create(PaymentRepository_Factory.create());

    // The service is constructed, then the injector above fills its repository field.
    this.paymentServiceImplProvider = PaymentServiceImpl_Factory.create(paymentServiceImplMembersInjector);

    // PaymentModule decides which PaymentService the presenter sees, given the PaymentServiceImpl
    // provider.
    this.provideServiceProvider =
        PaymentModule_ProvideServiceFactory.create(builder.paymentModule, paymentServiceImplProvider);

    // Presenter fields: lifecycleProvider and context, declared in BasePresenter, plus the payment
    // service.
    this.paymentPresenterMembersInjector =
        PaymentPresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.paymentPresenterProvider = PaymentPresenter_Factory.create(paymentPresenterMembersInjector);

    this.paymentActivityMembersInjector = PaymentActivity_MembersInjector.create(paymentPresenterProvider);
  }

  @Override
  public void inject(PaymentActivity activity) {
    paymentActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PaymentModule paymentModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * PaymentModule has a no-argument constructor, so it gets a default when not given;
     * ActivityComponent has none and must be set.
     */
    public PaymentComponent build() {
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPaymentComponent(this);
    }

    public Builder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Preconditions.checkNotNull(paymentModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
