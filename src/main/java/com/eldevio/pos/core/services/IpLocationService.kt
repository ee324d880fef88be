package com.eldevio.pos.core.services

import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.CountryDetectionInfo
import com.eldevio.pos.core.models.CountryInfo
import com.eldevio.pos.core.repository.ConfigRepo
import com.eldevio.pos.core.repository.local.IKeyStore
import com.eldevio.pos.core.retrofit.ApiClient
import com.eldevio.pos.core.retrofit.IpLocationApi
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class IpLocationService @Inject constructor(
    var keyStore: IKeyStore,
    var configRepo: ConfigRepo
) {
    interface CountryCodeAndNameByIDCallBack {
        fun onSuccess(countryCode: String?, countryName: String?)
    }

    /**
     * callBack receives a failure when the request fails or the response has no body, because those
     * errors are reported below as an undetected country.
     */
    fun getCountryInfoByIp(callBack: SingleObjectListener<CountryInfo>) {
        getCountryCodeAndNameByIP(object : CountryCodeAndNameByIDCallBack {
            override fun onSuccess(countryCode: String?, countryName: String?) {
                // A null code is reported as failure, and the name is not used here.
                if (countryCode != null) {
                    configRepo.getCountryInfo(countryCode, callBack)
                } else {
                    callBack.onFailure(RepositoryException("Country could not be detected"))
                }
            }
        })
    }

    fun getCountryCodeAndNameByIP(callBack: CountryCodeAndNameByIDCallBack) {
        // A new API proxy is created on each call, while the Retrofit instance is shared.
        val call = ApiClient.ipLocationClient!!
                .create(IpLocationApi::class.java).getCountryByIP()
        call.enqueue(object : Callback<CountryDetectionInfo> {
            override fun onResponse(call: Call<CountryDetectionInfo>, response: Response<CountryDetectionInfo>) {
                try {
                    // A null body, such as on a non-2xx response, is reported as no country.
                    // Any exception thrown inside callBack is swallowed.
                    val info = response.body()
                    if (info == null) {
                        callBack.onSuccess(null, null)
                    } else {
                        callBack.onSuccess(info.code, info.name)
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onFailure(call: Call<CountryDetectionInfo>, t: Throwable) {
                // network failures are reported as no country
                callBack.onSuccess(null, null)
            }
        })
    }
}
