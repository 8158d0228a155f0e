/*
 * Builds PaymentViewModel instances for injection from three repository providers (payment, device
 * and content), which are held from construction on. get() resolves all three and passes them, in
 * that fixed order, to newInstance, which calls the constructor. create() is a static alternative
 * to the constructor.
 */
package com.solsatia.app.presentation.ui.payment;

import com.solsatia.app.domain.repository.ContentRepository;
import com.solsatia.app.domain.repository.DeviceRepository;
import com.solsatia.app.domain.repository.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<PaymentRepository> paymentRepoProvider;

  private final Provider<DeviceRepository> deviceRepoProvider;

  private final Provider<ContentRepository> contentRepoProvider;

  public PaymentViewModel_Factory(Provider<PaymentRepository> paymentRepoProvider,
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<ContentRepository> contentRepoProvider) {
    this.paymentRepoProvider = paymentRepoProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each call asks every provider anew, so whether view models share repositories depends on how
    // those providers are scoped.
    return newInstance(paymentRepoProvider.get(), deviceRepoProvider.get(), contentRepoProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<PaymentRepository> paymentRepoProvider, Provider<DeviceRepository> deviceRepoProvider,
      Provider<ContentRepository> contentRepoProvider) {
    return new PaymentViewModel_Factory(paymentRepoProvider, deviceRepoProvider, contentRepoProvider);
  }

  public static PaymentViewModel newInstance(PaymentRepository paymentRepo,
      DeviceRepository deviceRepo, ContentRepository contentRepo) {
    // The argument order must match the PaymentViewModel constructor.
    return new PaymentViewModel(paymentRepo, deviceRepo, contentRepo);
  }
}
