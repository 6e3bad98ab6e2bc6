/*
 * Dagger module that binds UserCenterService to UserCenterServiceImpl, which Dagger builds through
 * its @Inject constructor and then passes in here.
 */
package com.alvalin.usercenter.injection.module

import com.alvalin.usercenter.service.UserCenterService
import com.alvalin.usercenter.service.impl.UserCenterServiceImpl

import dagger.Module
import dagger.Provides

@Module
class UserCenterModule {


    @Provides
    fun provideService(service: UserCenterServiceImpl): UserCenterService {
        return service
    }

}
