/*
 * Builds the object graph that a Dagger component injects into ColorActivity, through the injector
 * of its BaseMvpActivity base. The Builder needs an ActivityComponent and creates a GameModule if
 * none is given. In initialize, GameRepository feeds the service implementation, and
 * GameModule.provideService wraps it as GameService. The presenter then receives that service plus
 * lifecycle provider and context, and the activity injector receives the presenter provider. Work
 * happens at inject(), not when the component is built.
 */
package com.alvalin.colormaster.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity;
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import com.alvalin.colormaster.data.repository.GameRepository;
import com.alvalin.colormaster.injection.module.GameModule;
import com.alvalin.colormaster.presenter.GamePresenter;
import com.alvalin.colormaster.presenter.GamePresenter_Factory;
import com.alvalin.colormaster.presenter.GamePresenter_MembersInjector;
import com.alvalin.colormaster.service.GameService;
import com.alvalin.colormaster.service.impl.GameServiceImpl;
import com.alvalin.colormaster.service.impl.GameServiceImpl_Factory;
import com.alvalin.colormaster.service.impl.GameServiceImpl_MembersInjector;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * GameRepository and the module binding have no generated factory here: they are called directly.
 * The target uses the generic members injector of its base class.
 */
public final class DaggerGameComponent implements GameComponent {
  /**
   * Fetches lifecycleProvider() from the ActivityComponent on every get(); no result is stored.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  /**
   * Every get() returns a newly constructed GameRepository.
   */
  private Provider<GameRepository> gameRepositoryProvider;

  private MembersInjector<GameServiceImpl> gameServiceImplMembersInjector;

  private Provider<GameServiceImpl> gameServiceImplProvider;

  private Provider<GameService> provideServiceProvider;

  private MembersInjector<GamePresenter> gamePresenterMembersInjector;

  private Provider<GamePresenter> gamePresenterProvider;

  private MembersInjector<BaseMvpActivity<GamePresenter>> colorActivityMembersInjector;

  private DaggerGameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the field values that exist when it runs. Later fields depend on
   * earlier ones, so the order of these assignments must be kept.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
          // The builder's ActivityComponent is copied into this factory during construction,
          // isolating it from later changes to the Builder.
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public LifecycleProvider<?> get() {
            return Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.contextProvider =
        new Factory<Context>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.gameRepositoryProvider =
        new Factory<GameRepository>() {
          @Override
          public GameRepository get() {
            return new GameRepository();
          }
        };

    this.gameServiceImplMembersInjector = GameServiceImpl_MembersInjector.create(gameRepositoryProvider);

    this.gameServiceImplProvider = GameServiceImpl_Factory.create(gameServiceImplMembersInjector);

    this.provideServiceProvider =
        new Factory<GameService>() {
          private final GameModule gameModule = builder.gameModule;

          @Override
          public GameService get() {
            // GameModule.provideService executes per get(). A null return raises
            // NullPointerException with this message before the presenter sees it.
            return Preconditions.checkNotNull(
                gameModule.provideService(gameServiceImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    this.gamePresenterMembersInjector =
        GamePresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.gamePresenterProvider = GamePresenter_Factory.create(gamePresenterMembersInjector);

    this.colorActivityMembersInjector = BaseMvpActivity_MembersInjector.<GamePresenter>create(gamePresenterProvider);
  }

  @Override
  public void inject(ColorActivity activity) {
    // Only providers are stored in this class, so each activity injected triggers the factories
    // above anew.
    colorActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GameModule gameModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Without a GameModule a new one is made. Without an ActivityComponent, build() throws
     * IllegalStateException rather than letting injection fail later.
     */
    public GameComponent build() {
      if (gameModule == null) {
        this.gameModule = new GameModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGameComponent(this);
    }

    /**
     * Null is rejected with NullPointerException. The last value set before build() is the one
     * used.
     */
    public Builder gameModule(GameModule gameModule) {
      this.gameModule = Preconditions.checkNotNull(gameModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
