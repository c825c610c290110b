package remote

import app.api.DynamicLinkApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dynamic link service and the dispatcher its calls run on. The DI code hands the service over
 * as the provider's untyped value.
 */
class LinkService(dynamicLinkApi: Any, val dispatcher: CoroutineDispatcher) {
    val dynamicLinkApi: DynamicLinkApi = dynamicLinkApi as DynamicLinkApi
}
