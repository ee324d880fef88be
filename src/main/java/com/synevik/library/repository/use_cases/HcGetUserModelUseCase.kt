/*
 * Returns the customer user from the customer repository, or null; execute and getUser give the
 * same result.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcGetUserModelUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {

    fun getUser(): HCUser? = customerRepository.getUser()

    fun execute(): HCUser? = getUser()
}
