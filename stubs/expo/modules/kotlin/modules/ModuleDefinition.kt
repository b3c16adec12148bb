// Stand-in for Expo's modules API (expo-modules-core), which needs React Native and can't run here.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise

@Suppress("FunctionName")
fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).let { ModuleDefinitionData(checkNotNull(it.name), it.asyncFunctions) }

/** A module's name and its async functions, kept by name as JavaScript calls them. */
class ModuleDefinitionData(val name: String, private val asyncFunctions: Map<String, (Array<out Any?>, Promise) -> Unit>) {
  /** Calls [functionName] as the host does for JavaScript: its arguments, then the promise. */
  fun callAsync(functionName: String, promise: Promise, vararg args: Any?) {
    val function = asyncFunctions[functionName] ?: throw NoSuchMethodException("$name.$functionName")
    function(args, promise)
  }
}

@Suppress("FunctionName")
class ModuleDefinitionBuilder {
  internal var name: String? = null
  internal val asyncFunctions = LinkedHashMap<String, (Array<out Any?>, Promise) -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    asyncFunctions[name] = { _, promise -> body(promise) }
  }

  @Suppress("UNCHECKED_CAST")
  fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) {
    asyncFunctions[name] = { args, promise -> body(args[0] as P0, promise) }
  }
}
