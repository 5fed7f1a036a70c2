package di;

import inject.Provider;

public interface InstanceProvider extends Provider {

}
