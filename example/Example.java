/*
 * Sends four JSON POST calls without waiting between them: init, identify and event through the
 * primary service, and identify through the secondary one. Each call gets a callback that prints
 * its outcome and counts down a shared latch. The two endpoints are set from the first two
 * command-line arguments before the factory is first used.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.brivevik.model.ActivityDetails;
import com.brivevik.retrofit.ApiService;
import com.brivevik.retrofit.ApiServiceFactory;
import com.brivevik.server.ServerConfig;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

public class Example {
	/**
	 * The count must equal the number of calls made in main. If it is higher, the wait runs to its
	 * timeout; if it is lower, main can exit before the last call answers.
	 */
	static final CountDownLatch done = new CountDownLatch(4);

	static Callback<String> print(final String call) {
		return new Callback<String>() {
			@Override
			public void success(String result, Response response) {
				System.out.println(call + " -> " + result);
				done.countDown();
			}

			@Override
			public void failure(RetrofitError error) {
				System.out.println(call + " failed: " + error.getKind() + " " + error.getBody());
				done.countDown();
			}
		};
	}

	public static void main(String[] args) throws Exception {
		ServerConfig.setServerUrl(args[0]);
		ServerConfig.setBaseUrl(args[1]);
		ActivityDetails details = new ActivityDetails();
		details.setAccess_token("token");
		details.setEvent("opened");
		ApiService primary = ApiServiceFactory.getPrimaryApiService();
		primary.init(new TypedString("{\"app\":\"example\"}"), print("init"));
		primary.identify(new TypedString("{\"user\":\"ann\"}"), print("identify"));
		primary.event(new TypedString(new Gson().toJson(details)), print("event"));
		ApiServiceFactory.getSecondaryApiService().identify(new TypedString("{\"user\":\"ann\"}"), print("secondary identify"));
		// The boolean from await is ignored, so after 30 seconds the process exits even if some
		// calls never answered.
		done.await(30, TimeUnit.SECONDS);
		System.exit(0);
	}
}
