/*
 * Sets the two injected fields of a LandingActivity, userRepo and initRepo, from the providers
 * passed to the constructor. injectMembers pulls one instance from each provider and passes it to
 * a static setter that assigns the field directly. Each setter can also be used on its own.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.UserRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
    private final Provider<UserRepo> userRepoProvider;
    private final Provider<InitRepo> initRepoProvider;

    public LandingActivity_MembersInjector(Provider<UserRepo> userRepoProvider,
                                           Provider<InitRepo> initRepoProvider) {
        this.userRepoProvider = userRepoProvider;
        this.initRepoProvider = initRepoProvider;
    }

    @Override
    public void injectMembers(LandingActivity instance) {
        // userRepo is set before initRepo. If userRepoProvider.get() throws, initRepo stays unset.
        injectUserRepo(instance, userRepoProvider.get());
        injectInitRepo(instance, initRepoProvider.get());
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.LandingActivity.userRepo")
    public static void injectUserRepo(LandingActivity instance, UserRepo userRepo) {
        instance.userRepo = userRepo;
    }

    @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.LandingActivity.initRepo")
    public static void injectInitRepo(LandingActivity instance, InitRepo initRepo) {
        instance.initRepo = initRepo;
    }
}
