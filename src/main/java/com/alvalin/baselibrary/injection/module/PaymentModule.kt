/*
 * Binds the PaymentService interface to PaymentServiceImpl, which Dagger must be able to build
 * from this graph.
 */
package com.alvalin.baselibrary.injection.module

import com.alvalin.baselibrary.service.PaymentService
import com.alvalin.baselibrary.service.impl.PaymentServiceImpl
import dagger.Module
import dagger.Provides

@Module
class PaymentModule {
    @Provides
    fun provideService(service: PaymentServiceImpl): PaymentService = service
}
