package accessibility

import app.lifecycle.CompatHelper

/** The node provider used from API 26 on; the helper adds no extra node data. */
class NodeProviderApi26(compat: CompatHelper) : NodeProviderApi19(compat)
