/*
 * Declares the Koin modules that build the SDK's object graph. It starts from Gson and the
 * SharedPreferences repositories, then builds HTTP clients, Retrofit APIs, the socket and the
 * message-sending chain, and ends with use cases, view models and mappers. Definitions are keyed
 * by type plus an optional qualifier, so the base OkHttpClient and Retrofit sit beside device- and
 * product-qualified ones, and each get() resolves by the type the constructor asks for. single
 * definitions give one shared instance per Koin container, made on first request; factory
 * definitions build a new instance each time; viewModel ones belong to the requesting screen's
 * view model store.
 */
package com.synevik.library.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.repository.remote.api.MessageSenderApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.chains.CheckFilesMessageHandler
import com.synevik.library.repository.remote.messages.chains.CreateChatHandler
import com.synevik.library.repository.remote.messages.chains.CreateCustomerHandler
import com.synevik.library.repository.remote.messages.chains.CreateTempMessageHandler
import com.synevik.library.repository.remote.messages.chains.ReplyBroadcastChatHandler
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.chains.SendMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UpdateMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UploadFileHandler
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.in_memory.MemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.client.SpCustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.domain.SpDomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.settings.SpSettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.SpSecureRepository
import com.synevik.library.repository.use_cases.HcAuthUseCase
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.ui.screens.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegate
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chats_list.HcChatsListViewModel
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.ui.screens.main.SyneVikMainViewModel
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.theme_controller.ThemeController
import io.socket.client.IO
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * These qualifiers tell apart the two qualified variants of OkHttpClient, Retrofit and HcApi; an
 * unqualified get() of OkHttpClient returns the base client from createHttpClient.
 */
private val DEVICE = named("device")
private val PRODUCT = named("product")

/** Largest file a customer can send, in bytes. */
private const val MAX_FILE_SIZE = 20 * 1024 * 1024

/**
 * Each repository gets its own preferences file in MODE_PRIVATE, so clearing one file leaves the
 * others intact.
 */
private fun Context.preferences(name: String) = getSharedPreferences(name, Context.MODE_PRIVATE)

/** Core: JSON and logging. */
internal val coreModule = module {
    // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names; the
    // Retrofit converters below get this same instance.
    single<Gson> { GsonBuilder().setLenient().create() }
    single { HcLogger() }
}

/** Storage on the device: domain, tokens, customer, settings; state held in memory. */
internal val storageModule = module {
    single<DomainRepository> { SpDomainRepository(androidContext().preferences("hc_domain")) }
    single<SecureRepository> { SpSecureRepository(androidContext().preferences("hc_secure"), get()) }
    single<CustomerRepository> { SpCustomerRepository(androidContext().preferences("hc_customer"), get()) }
    single<SettingsRepository> { SpSettingsRepository(androidContext().preferences("hc_settings"), get()) }
    single<InMemoryRepository> { MemoryRepository() }
}

/** The SDK database. */
internal val databaseModule = module {
    // The DAO singles below are taken from this one instance, so requesting a DAO creates the
    // database first.
    single { HcSdkDatabase.createDatabase(androidContext(), inMemory = false) }
    single { get<HcSdkDatabase>().filesDao() }
    single { get<HcSdkDatabase>().draftMessagesDao() }
    single { RoomRepository(get()) }
}

/** HTTP: one client for every call; the product and device clients sign requests on top of it. */
internal val httpModule = module {
    // This is the base client; the two qualified clients below derive from it, and the AuthApi's
    // Retrofit uses it as is.
    single { createHttpClient(get()) }
    // newBuilder() keeps the base client's settings, connection pool and dispatcher, and the
    // product interceptor is appended after the base client's own interceptors.
    single(PRODUCT) {
        get<OkHttpClient>().newBuilder().addInterceptor(com.synevik.library.di.ProductAuthInterceptor(get())).build()
    }
    // Same as above with the device interceptor; the base client itself gains neither interceptor.
    single(DEVICE) {
        get<OkHttpClient>().newBuilder().addInterceptor(com.synevik.library.di.DeviceAuthInterceptor(get())).build()
    }
    // Koin keys definitions by type and qualifier, so PRODUCT here names a Retrofit that is
    // distinct from the PRODUCT OkHttpClient above, which it is built on.
    single(PRODUCT) { retrofit(get(PRODUCT), get()) }
    single(DEVICE) { retrofit(get(DEVICE), get()) }
}

/**
 * Every Retrofit built here shares the base URL from baseUrl() and the lenient Gson converter;
 * they differ only in the client that carries the calls.
 */
private fun retrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl())
    .client(client)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .build()

/** The server's APIs. */
internal val apiModule = module {
    // HcApi is bound twice, and the two versions differ only in which qualified client carries
    // their calls.
    single(PRODUCT) { get<Retrofit>(PRODUCT).create(HcApi::class.java) }
    single(DEVICE) { get<Retrofit>(DEVICE).create(HcApi::class.java) }
    // AuthApi gets a Retrofit of its own on the unqualified base client, so its requests carry
    // neither added interceptor; this Retrofit is not registered, so nothing else shares it.
    single { retrofit(get(), get()).create(AuthApi::class.java) }
    // The knowledge base, bot and message-sending APIs all use the device-qualified Retrofit.
    single { get<Retrofit>(DEVICE).create(KbApi::class.java) }
    single { get<Retrofit>(DEVICE).create(BotApi::class.java) }
    single { get<Retrofit>(DEVICE).create(MessageSenderApi::class.java) }
}

/** The server, by request and by socket. */
internal val remoteModule = module {
    // The first two arguments resolve the device- and product-qualified definitions of whatever
    // types the constructor asks for, in that order.
    single { HcRemoteRepository(get(DEVICE), get(PRODUCT), get(), get(), get()) }
    single {
        // The socket goes through the same client, so it reaches the same server.
        val client = get<OkHttpClient>()
        // Both calls set process-wide defaults in the socket.io client, so they run before
        // SocketRepository is built, and they also apply to any socket created later.
        IO.setDefaultOkHttpWebSocketFactory(client)
        IO.setDefaultOkHttpCallFactory(client)
        // This block runs once, when SocketRepository is first requested; the socket defaults stay
        // unset until then.
        SocketRepository(get(), get(), get(), get(), get(), get(), get())
    }
}

/** Theme. */
internal val themeModule = module {
    // Gets the application context from Koin rather than an activity's, which matches an instance
    // kept for the container's whole life.
    single { ThemeController(androidContext(), get<SettingsRepository>()) }
}

/** Sending messages: each message goes through the chain of handlers in this order. */
internal val messageSendingModule = module {
    single { UploadWarden(androidContext(), get(), get()) }
    single {
        // The handler list is fixed when this single is first built, and reordering the addHandler
        // calls changes the order every message passes through. MAX_FILE_SIZE, 20 × 1024 × 1024 =
        // 20,971,520 bytes, goes only to the first handler.
        SendMessageChain.Builder()
            .addHandler(CheckFilesMessageHandler(MAX_FILE_SIZE, get()))
            .addHandler(CreateTempMessageHandler(get(), get(), get()))
            .addHandler(CreateCustomerHandler(get()))
            .addHandler(UploadFileHandler(get(), get(), get()))
            .addHandler(UpdateMessageModelHandler(get(), get(), get()))
            .addHandler(ReplyBroadcastChatHandler(get(), get()))
            .addHandler(CreateChatHandler(get(), get()))
            .addHandler(SendMessageModelHandler(get(), get(), get()))
            .build()
    }
    // Gets the chain single built above and the shared logger through named arguments.
    single { MessagesSender(context = androidContext(), sendMessageChain = get(), logger = get()) }
}

/** SDK setup, customer and state. */
internal val setupUseCaseModule = module {
    // Use cases are factories: every get() builds a fresh one, so no two view models share a use
    // case instance.
    factory { HcCustomerInitializedUseCase(get(), get()) }
    factory { HcGetInitDataUseCase(get()) }
    factory { HcSaveInitDataUseCase(get(), get(), get()) }
    factory { HcSaveOptionsUseCase(get()) }
    factory { HcLoadApplicationUseCase(get(), get(), get(), get()) }
    factory { HcGetSdkConfigUseCase(get(), get()) }
    factory { HcSetChatVisibilityUseCase(get()) }
    factory { HcGetSdkStateUseCase(get()) }
    factory { HcObserveSdkStateUseCase(get()) }
    factory { HcSetSdkStateUseCase(get()) }
    factory { HcGetUserModelUseCase(get()) }
    factory { HcInitSocketRepositoryUseCase(get()) }
    factory { HcAuthUseCase(get(), get(), get(), get(), get()) }
    factory { HcUpdateUserUseCase(androidContext(), get(), get(), get(), get()) }
    factory { HcLogoutUseCase(get(), get(), get(), get(), get(), get()) }
    factory { HcPingUseCase(get(), get()) }
    factory { HcSendCustomerEventUseCase(get(), get()) }
}

/** Chats. */
internal val chatUseCaseModule = module {
    // As with the setup use cases, each resolution builds a new instance.
    factory { HcUnreadChatsCountUseCase(get()) }
    factory { HcSaveLastChatIdUseCase(get()) }
    factory { HcGetLastChatUrlUseCase(get(), get()) }
    factory { HcGetLastChatModelUseCase(get(), get(), get()) }
    factory { HcObserveSocketEventsUseCase(get()) }
    factory { HcObserveSocketStatusUseCase(get()) }
    factory { HcObserveAgentsUseCase(get()) }
    factory { HcObserveAllDraftMessagesUseCase(get()) }
    factory { HcChatsPageUseCase(get(), get(), get()) }
    factory { HcGetAgentUseCase(androidContext(), get()) }
    factory { HcGetChatsCreationThresholdUseCase(get(), get()) }
}

/** The SDK's own view model, behind the facade: one for the process. */
internal val sdkViewModelModule = module {
    // Declared with single rather than viewModel, so no ViewModelStore owns or clears it; its
    // dependencies are resolved when it is first requested.
    single {
        SyneVikViewModel(
            androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}

/** Screens. */
internal val screenViewModelModule = module {
    // viewModel definitions give each ViewModelStoreOwner its own instance, kept across
    // configuration changes and cleared with that owner.
    viewModel { SyneVikMainViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        // Arguments resolve by parameter type, so an added constructor parameter needs a matching
        // definition in these modules; without one, resolution fails when the view model is first
        // requested.
        HcChatsListViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { HcChatViewModel(get(), get(), get(), get(), get(), get(), get()) }
}

/** What the screens delegate to. */
internal val delegateModule = module {
    // Bound to the MessagesDelegate interface, so get<MessagesDelegate>() gets a new
    // MessagesDelegateImpl each time; asking for MessagesDelegateImpl itself finds no definition.
    factory<MessagesDelegate> { MessagesDelegateImpl() }
    // Also a factory, so each screen that asks gets its own ChatsUpdatesDelegate.
    factory { ChatsUpdatesDelegate(get(), get(), get()) }
}

/** Turning server and outgoing messages into what the screens show. */
internal val mapperModule = module {
    // TextParsingTools is a single while the mappers are factories: however many mappers get
    // built, any of them that asks for TextParsingTools receives the same instance.
    single { TextParsingTools(androidContext(), get()) }
    factory { NMessageToMessageItemMapper(get()) }
    factory { MessageOutModelToMessageItemMapper() }
    factory { NChatDataToChatInfoMapper(get()) }
    factory { NMessageToChatInfoMapper(get()) }
    factory { SChatChangedToChatInfoMapper() }
}
