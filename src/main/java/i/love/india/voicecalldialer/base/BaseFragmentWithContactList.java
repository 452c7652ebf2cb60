package i.love.india.voicecalldialer.base;

/**
 * The base fragment for fragments with search contact list.
 */
public abstract class BaseFragmentWithContactList extends BaseFragment {
    /**
     * Sets to filter contacts by query.
     */
    public abstract void filterContactsByString(String query);

    /**
     * Sets to reset list after search
     */
    public abstract void resetListAfterSearch();
}
