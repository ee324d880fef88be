/*
 * Fills the three injected fields of a LinkAccountActivity from providers supplied at
 * construction. The providers are stored once and read on each injectMembers call. Each field is
 * written by a public static method that other injection code can also call directly.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.UserRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LinkAccountActivity_MembersInjector implements MembersInjector<LinkAccountActivity> {
  /**
   * The three providers are final and set only by the constructor, so one injector always draws
   * from the same bindings for every activity it fills.
   */
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<InitRepo> initRepoProvider;

  private final Provider<SyneVikGo> syneVikGoProvider;

  public LinkAccountActivity_MembersInjector(Provider<UserRepo> userRepoProvider,
      Provider<InitRepo> initRepoProvider, Provider<SyneVikGo> syneVikGoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.initRepoProvider = initRepoProvider;
    this.syneVikGoProvider = syneVikGoProvider;
  }

  /**
   * This factory does the same as the constructor and adds no caching, so each call yields a
   * separate injector.
   */
  public static MembersInjector<LinkAccountActivity> create(Provider<UserRepo> userRepoProvider,
      Provider<InitRepo> initRepoProvider, Provider<SyneVikGo> syneVikGoProvider) {
    return new LinkAccountActivity_MembersInjector(userRepoProvider, initRepoProvider, syneVikGoProvider);
  }

  /**
   * Calls get() once per field on every injection, so each binding's scope decides whether
   * instances are shared. Fields are set in the order userRepo, initRepo, syneVikGo.
   */
  @Override
  public void injectMembers(LinkAccountActivity instance) {
    injectUserRepo(instance, userRepoProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
    injectSyneVikGo(instance, syneVikGoProvider.get());
  }

  /**
   * The annotation records the full name of the target field. The plain assignment compiles only
   * while that field stays non-private and this class stays in the same package, so making the
   * field private breaks this class.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.LinkAccountActivity.userRepo")
  public static void injectUserRepo(LinkAccountActivity instance, UserRepo userRepo) {
    instance.userRepo = userRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.LinkAccountActivity.initRepo")
  public static void injectInitRepo(LinkAccountActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.LinkAccountActivity.syneVikGo")
  public static void injectSyneVikGo(LinkAccountActivity instance, SyneVikGo syneVikGo) {
    instance.syneVikGo = syneVikGo;
  }
}
