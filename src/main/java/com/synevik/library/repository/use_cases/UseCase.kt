package com.synevik.library.repository.use_cases

/**
 * One operation of the SDK over its repositories, handed to view models by Koin.
 */
internal interface UseCase
