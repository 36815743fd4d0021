package listeners

import adapters.StateHolder
import search.SearchRepository

/**
 * Registered on a ComponentHost by the mode 10 SearchRepository: each published state goes into
 * the repository's StateHolder (its source). kind 1 is the only kind.
 */
class RepositoryListener(@JvmField val repository: SearchRepository, @JvmField val kind: Int) : (Any?) -> Unit {

  /**
   * Throws ClassCastException unless source holds a StateHolder, as it does in mode 10.
   */
  override fun invoke(state: Any?) {
    (repository.source as StateHolder).state = state
  }
}
