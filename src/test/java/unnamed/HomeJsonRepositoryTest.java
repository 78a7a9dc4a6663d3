package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.cun.superb.main.home.repository.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's memory store (the DataRepository half joined from IDataRepository.2.kt). */
@RunWith(RobolectricTestRunner.class)
public class HomeJsonRepositoryTest {

    @Test
    public void memoryStoreKeepsTheLastSavedObjectUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        DataRepository memory = new InMemoryJsonRepository();
        assertNull(memory.getCache(context, "tab_1"));
        memory.saveCache(context, "tab_1", "{\"page\":1}");
        memory.saveCache(context, "tab_1", "{\"page\":2}");
        assertEquals(2, memory.getCache(context, "tab_1").getIntValue("page"));
        memory.clear();
        assertNull(memory.getCache(context, "tab_1"));
    }
}
