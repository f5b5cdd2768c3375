/*
 * Runs the shop screen: a menu of four category headers that opens grids of ShopItems for balls,
 * paddles, bricks and backgrounds, with a panel and apply and buy buttons. f loads textures and
 * font, a creates the scene, and b builds every entity once and ends with selectCategory(0). After
 * that the field category (0 for the menu, 1 to 4 for a grid) decides which vector p hit-tests,
 * which group slideItems pairs with its stored Location and what the back key does. Hits go to
 * handleItemTap, which sets selectedItem and sends message 325 (apply) or 324 (buy) to
 * messageHandler. Purchases and the active item are kept in default SharedPreferences under keys
 * built from the player name in profile.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import c.a.c.c.a_2;
import c.a.d.d.h;
import c.a.d.d.i;
import c.a.d.d.j;
import c.a.d.d.l;
import c.a.d.d.m;
import c.a.d.d.n;
import c.a.d.d.o;
import c.a.d.f.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.andengine.ui.activity.BaseGameActivity;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Constants;
import sk.dorvaro.smashnbreak.helper.CustomToast;
import sk.dorvaro.smashnbreak.helper.EngineOptionsHelper;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.managers.FontManager;
import sk.dorvaro.smashnbreak.managers.sound.MusicManager;
import sk.dorvaro.smashnbreak.managers.sound.SoundManager;
import sk.dorvaro.smashnbreak.managers.textures.ShopTextureManager;
import sk.dorvaro.smashnbreak.shop.Location;
import sk.dorvaro.smashnbreak.shop.ShopItem;

/**
 * The shop for purchasing game items.
 */
public class ShopActivity extends BaseGameActivity implements c.a.d.f.c_2 {

	/**
	 * Created in e() as 0, 0, 480, 800; the 240 x and the 800 height used for layout below match
	 * these values.
	 */
	a_2 
	camera;

	e 
	scene;

	/**
	 * Each vector holds the entities of one screen: categoryButtons the four headers, the others
	 * the item buttons from buildItems; selectCategory, slideItems, p and resetButtonScales work
	 * on them a whole vector at a time.
	 */
	Vector 
	categoryButtons,
	ballItems, 
	paddleItems,
	brickItems,
	backgroundItems;

	c.a.d.h.c_2
	buyButton,
	applyButton,
	panel;

	c.a.d.i.a_2 
	scoreText;

	/**
	 * 0 is the category menu and 1 to 4 the ball, paddle, brick and background grids, the same
	 * numbering used by getCategoryItems and selectCategory.
	 */
	private int 
	category = 0;

	/**
	 * Player name read from Prefs in a(); every credit lookup and preference key in this screen
	 * and in the buy listener is built from it.
	 */
	String 
	profile;

	private SoundManager 
	soundManager;

	/**
	 * Created in a(), before b() calls selectCategory and therefore slideItems, which draws from
	 * it.
	 */
	private Random
	random;

	/**
	 * Last item whose id matched a tag in handleItemTap; the apply branch, message 324 and the buy
	 * listener all act on it.
	 */
	ShopItem
	selectedItem;

	/**
	 * Handler() with no Looper argument binds to the thread that constructs the activity, so the
	 * toast and dialog code for 324 and 325 runs there, whichever thread sent the message.
	 */
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 324:
				// check if can afford
				int oldScore = Prefs.getCredits(ShopActivity.this, ShopActivity.this.profile);
				// Example: 100 credits and price 150 give -50, so only a toast appears; price 100
				// gives 0 and the dialog opens, so spending down to exactly zero is allowed.
				if (oldScore - selectedItem.getPrice() < 0) {
					CustomToast.makeText(ShopActivity.this,
							R.string.cannot_afford, Toast.LENGTH_SHORT).show();
				} else {
					final View confirmView = LayoutInflater.from(
							ShopActivity.this).inflate(R.layout.dialog_confirm,
							null);

					final Typeface tf = Typeface.createFromAsset(
							getAssets(), getString(R.string.font));

					// build the alert dialog
					final Dialog confirm = new Dialog(
							ShopActivity.this,
							R.style.AlertDialogCustom);
					confirm.setContentView(confirmView);
					confirm.setTitle(R.string.question);

					((Button) confirmView.findViewById(R.id.b_ok))
						.setTypeface(tf);
					((Button) confirmView.findViewById(R.id.b_cancel))
						.setTypeface(tf);
					((TextView)confirm.findViewById(android.R.id.title))
						.setTypeface(tf);
					((TextView) confirmView.findViewById(R.id.t_msg))
						.setTypeface(tf);
					((TextView) confirmView.findViewById(R.id.t_msg))
							.setText(getString(R.string.buy_sure,
									selectedItem.getPrice()));

					// oldScore is captured now; the buy listener subtracts the price from this
					// value instead of reading the credits again.
					confirmView.findViewById(R.id.b_ok)
							.setOnClickListener(
									new ShopActivityBuyListener(
											ShopActivity.this, confirm,
											oldScore));
					confirmView.findViewById(R.id.b_cancel)
							.setOnClickListener(
									new ShopActivityCancelListener(
											ShopActivity.this, confirm));

					confirm.setCancelable(true);
					confirm.show();
				}

				break;
			case 325:
				CustomToast.makeText(ShopActivity.this, R.string.item_used, Toast.LENGTH_SHORT).show();
				// A back-key down event follows the apply, so the back handling in onKeyDown runs
				// and moves from the item grid to the category menu.
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK));
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the menu (0) leaves the shop; back in a grid (1 to 4) stays and does what
			// selectCategory(0) does, plus moving the panel and both buttons.
			switch (category) {
			case 0:
				// return to menu
				startActivity(new Intent(this, MenuActivity.class));
				// Textures are unloaded only on this exit path, after the menu activity has been
				// started.
				ShopTextureManager.getInstance().unloadTextures();
				finish();
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				// return to category selection
				slideItems(categoryButtons, ballItems, brickItems, paddleItems, backgroundItems);
				category = 0;

				// The panel gets its starting 240,1000 from b() again and both buttons get
				// 240,-200, the targets they also receive when hidden in handleItemTap.
				panel.D();
				panel.J(new i(0.3f, panel.x(), panel.Y(), 240f, 1000f));

				applyButton.D();
				applyButton.J(new i(0.3f, applyButton.x(), applyButton.Y(), 240f, -200f));

				buyButton.D();
				buyButton.J(new i(0.3f, buyButton.x(), buyButton.Y(), 240f, -200f));

				scoreText.D();
				scoreText.J(new j(0.3f, scoreText.x(), -480f));

				break;
			}
			// Back is consumed in every category, so the default back handling never runs for it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// scene touch handling
	@Override
	public boolean p(e pScene, c.a.e.a.a_2 pSceneTouchEvent) {
		// Only the vector of the current screen is hit-tested below, so entities of the other
		// screens are ignored.
		Vector categoryItems = null;
		switch (category) {
		case 0:
			categoryItems = categoryButtons;
			break;
		case 1:
			categoryItems = ballItems;
			break;
		case 2:
			categoryItems = paddleItems;
			break;
		case 3:
			categoryItems = brickItems;
			break;
		case 4:
			categoryItems = backgroundItems;
			break;
		}
		// When h() is true the first list entity b_2.c matches with d() and e() wins and gets show
		// true; apply and buy are tested only if no list entity matched, and get show false so the
		// panel stays put.
		if (pSceneTouchEvent.h()) {
			for (Object obj : categoryItems) {
				c.a.d.h.c_2 sprite = ((c.a.d.h.c_2) obj);
				if (c.a.g.g.a.b_2.c(sprite, pSceneTouchEvent.d(),
						pSceneTouchEvent.e())) {
					handleItemTap(sprite, true);
					resetButtonScales(categoryItems);
					return true;
				}
			}
			if (c.a.g.g.a.b_2.c(applyButton, pSceneTouchEvent.d(),
					pSceneTouchEvent.e())) {
				handleItemTap(applyButton, false);
				resetButtonScales(categoryItems);
				return true;
			} else if (c.a.g.g.a.b_2.c(buyButton, pSceneTouchEvent.d(),
					pSceneTouchEvent.e())) {
				handleItemTap(buyButton, false);
				resetButtonScales(categoryItems);
				return true;
			}
		} else {
			// In this branch every matching entity gets N(0.9f), not just the first; if nothing
			// matches, resetButtonScales calls N(1f) on all of them, and the event is consumed
			// either way.
			boolean collision = false;
			for (Object obj : categoryItems) {
				c.a.d.h.c_2 current = ((c.a.d.h.c_2) obj);
				if (c.a.g.g.a.b_2.c(current, pSceneTouchEvent.d(),
						pSceneTouchEvent.e())) {
					current.N(0.9f);
					collision = true;
				}
			}
			if (c.a.g.g.a.b_2.c(applyButton, pSceneTouchEvent.d(),
					pSceneTouchEvent.e())) {
				applyButton.N(0.9f);
				collision = true;
			} else if (c.a.g.g.a.b_2.c(buyButton, pSceneTouchEvent.d(),
					pSceneTouchEvent.e())) {
				buyButton.N(0.9f);
				collision = true;
			}
			if (!collision) {
				resetButtonScales(categoryItems);
			}
			return true;
		}

		return true;
	}

	/**
	 * s() and t() pair up: s() calls MusicManager.pause, t() calls MusicManager.play with 2, each
	 * after the superclass call.
	 */
	@Override
	public synchronized void s() {
		super.s();
		MusicManager.pause();
	}

	@Override
	public synchronized void t() {
		super.t();
		MusicManager.play(this, 2);
	}

	/**
	 * Sets camera and soundManager, which handleItemTap needs for playSound, and returns the
	 * options EngineOptionsHelper builds around the camera.
	 */
	@Override
	public c.a.c.e.c_2 e() {
		// create camera
		camera = new a_2(0, 0, 480, 800);
		// initialize sound
		soundManager = SoundManager.getInstance(this);
		// create options
		return EngineOptionsHelper.createEngineOptions(camera);
	}

	/**
	 * Categories 1 to 4 map to the Constants lists; any other value, 0 included, gives a new empty
	 * list, so loops over it do nothing and buildItems returns an empty vector.
	 */
	private List getCategoryItems(int category) {
		switch (category) {
		case 1:
			return Constants.ballShopItems;
		case 2:
			return Constants.paddleShopItems;
		case 3:
			return Constants.brickShopItems;
		case 4:
			return Constants.backgroundShopItems;
		}
		return new ArrayList();
	}

	private Vector buildItems(int category) {
		Vector scrollItems = new Vector();
		List items = getCategoryItems(category);

		// One iconModifier is built per call and the same instance goes to J of every icon in the
		// category; values outside 1 to 4 leave it null.
		h iconModifier;
		switch (category) {
		case 1:
			iconModifier = new h(new m(15, 0, 360));
			break;
		case 2:
			iconModifier = new h(new o(
					new j(2, 66, 46),
					new j(4, 46, 86),
					new j(2, 86, 66)));
			break;
		case 3:
			iconModifier = new h(new o(
					new c.a.d.d.c_2(6.5f),
					new l(
							new c.a.d.d.a_2(0.3f, 1, 0), 
							new n(0.3f, 1, 0.5f)),
							new c.a.d.d.c_2(1.0f),
							new l(
									new c.a.d.d.a_2(0.3f, 0, 1), 
									new n(0.3f, 0.5f, 1.4f)),
									new n(0.3f, 1.4f, 1)));
			break;
		case 4:
			iconModifier = new h(new o(
					new c.a.d.d.c_2(10.0f),
					new n(0.6f, 0.8f, 1.2f),
					new n(0.6f, 1.2f, 0.8f)));
			break;
		default:
			iconModifier = null;
		}

		// three items per row, rows centered vertically
		float offsetX = 80, offsetY = 800 - ((800 - ((int)Math.ceil(items.size() / 3f) * 88)) / 2f);
		Iterator it = items.iterator();
		int rowUtil = 0;
		// rowUtil counts columns: x runs 80, 240, 400; after the third item x returns to 80 and y
		// drops by 120, so items 0 to 2 share a row and item 3 starts the next.
		while (it.hasNext()) {
			ShopItem item = (ShopItem) it.next();
			c.a.d.h.c_2 itemButton = new c.a.d.h.c_2(offsetX, offsetY,
					ShopTextureManager.getInstance().getTexture(14),
					c_3.f());
			// slideItems casts i0() to Location, so each item button gets its start position
			// through y0; the ShopItem id passed to x0 is the id handleItemTap compares with
			// getTag().
			itemButton.y0(new Location(itemButton.x(), itemButton.Y()));
			itemButton.x0(item.getId());
			scrollItems.add(itemButton);

			c.a.d.h.c_2 itemIcon = new c.a.d.h.c_2(66, 58,
					ShopTextureManager.getInstance().getTexture(
							item.getTextureIndex()),
					m());
			itemIcon.J(iconModifier);
			itemButton.b0(itemIcon);
			
			// Price tags are added only here, for items that cost something and are not yet
			// bought; free items never get one.
			if (item.getPrice() != 0 && !Prefs.isBought(this, profile, item.getId())) {
				c.a.d.i.a_2 priceTag = new c.a.d.i.a_2(66, 24 , FontManager.getInstance().getFont(),
						String.valueOf(item.getPrice()), 6, m());
				priceTag.N(0.6f);
				itemButton.b0(priceTag);
			}

			scene.b0(itemButton);

			if (rowUtil < 2) {
				offsetX += 160; rowUtil++;
			} else {
				offsetY -= 120; rowUtil = 0; offsetX = 80;
			}
		}

		return scrollItems;
	}

	/**
	 * Plays sound 2, then on the menu switches grids by tag; in a grid it finds the matching
	 * ShopItem, shows buy or apply, and for the apply and buy buttons acts on selectedItem.
	 */
	private void handleItemTap(c.a.d.h.c_2 sprite, boolean show) {
		soundManager.playSound(2);
		// click on category button
		if (category == 0) {
			// 200 to 203 are the values given to the ball, paddle, brick and background headers in
			// b(), opening categories 1 to 4 in that order; other tags do nothing.
			switch (sprite.getTag()) {
			case 200:
				selectCategory(1);
				break;
			case 201:
				selectCategory(2);
				break;
			case 202:
				selectCategory(3);
				break;
			case 203:
				selectCategory(4);
				break;
			default:
				break;
			}
			return;
		}

		// show is false for the apply and buy buttons, so the panel keeps the position of the item
		// last tapped.
		if (show) {
			panel.D();
			panel.J(new i(0.3f, panel.x(), panel.Y(), sprite.x(), sprite.Y()));
		}

		// For the apply and buy buttons, selectedItem changes only if an item id equals their tag;
		// otherwise the earlier selection is the one applied or bought.
		Iterator it = getCategoryItems(category).iterator();
		while (it.hasNext()) {
			ShopItem item = (ShopItem)it.next();
			if (item.getId() == sprite.getTag()) {
				selectedItem = item;
				// Free or already bought items get apply at 240,50 and buy at 240,-200; unpaid
				// items get the reverse.
				if (selectedItem.getPrice() == 0 || Prefs.isBought(this, profile, item.getId())) {
					showApplyButton();
				} else {
					buyButton.D();
					buyButton.J(new i(0.3f, buyButton.x(), buyButton.Y(), 240f, 50f));

					applyButton.D();
					applyButton.J(new i(0.3f, applyButton.x(), applyButton.Y(), 240f, -200f));
				}
				break;
			}
		}

		// apply or buy the selected item
		Message msg;
		// 205 and 206 are the values applyButton and buyButton get in b(); apply stores the choice
		// at once and sends 325, buy only sends 324, leaving the credit check and confirmation to
		// messageHandler.
		switch (sprite.getTag()) {
		case 205:
			// With profile "p1" and a paddle (category 502), the key is "p1.ACTIVE.502", holding
			// the item's file name.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ShopActivity.this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(profile + ".ACTIVE." + selectedItem.getCategory(), selectedItem.getFileName());
			// commit() writes synchronously, so the value is stored before the 325 message leads
			// to the back handling.
			editor.commit();

			msg = Message.obtain();
			msg.what = 325;
			messageHandler.sendMessage(msg);
			break;
		case 206:
			msg = Message.obtain();
			msg.what = 324;
			messageHandler.sendMessage(msg);
		}
	}

	// creates the scene
	@Override
	public void a(c.a.f.a_2.b_2 pOnCreateSceneCallback) {
		// b() uses scene and, through buildItems and selectCategory, also profile and random, all
		// set here.
		this.random = new Random();
		this.profile = Prefs.getPlayerName(this);
		scene = new e();
		pOnCreateSceneCallback.a(scene);
	}

	// builds the shop contents
	@Override
	public void b(e pScene, c.a.f.a_2.c_2 pOnPopulateSceneCallback) {
		// create background
		c.a.d.h.c_2 background = new c.a.d.h.c_2(0, 0,
				ShopTextureManager.getInstance().getTexture(0),
				this.c_3.f());
		background.q0(0, 0);
		background.y0(new Location(background.x(), background.Y()));
		scene.b0(background);

		// create header background
		c.a.d.h.c_2 shopHeader = new c.a.d.h.c_2(20, 708,
				ShopTextureManager.getInstance().getTexture(1),
				this.c_3.f());
		shopHeader.q0(0, 0);
		shopHeader.y0(new Location(shopHeader.x(), shopHeader.Y()));
		scene.b0(shopHeader);

		// add shop label
		c.a.d.i.a_2 shopText = new c.a.d.i.a_2(240, 708, FontManager.getInstance().getFont(),
				getString(R.string.shop), 20, m());
		shopText.s0(0);
		shopText.y0(new Location(shopText.x(), shopText.Y()));
		shopText.N(1.2f);
		scene.b0(shopText);

		// Each header gets its Location through y0 like the item buttons, because categoryButtons
		// also goes through slideItems.
		categoryButtons = new Vector(5);

		// create ball header
		c.a.d.h.c_2 ballHeader = new c.a.d.h.c_2(240, 600,
				ShopTextureManager.getInstance().getTexture(6),
				this.c_3.f());
		ballHeader.y0(new Location(ballHeader.x(), ballHeader.Y()));
		ballHeader.x0(200);
		categoryButtons.add(ballHeader);

		// create ball icon
		c.a.d.h.c_2 ballIcon = new c.a.d.h.c_2(70, 64,
				ShopTextureManager.getInstance().getTexture(2),
				m());
		ballIcon.J(new h(new m(2, 0, 360)));
		ballHeader.b0(ballIcon);

		// create ball label
		c.a.d.i.a_2 ballText = new c.a.d.i.a_2(272, 64, FontManager.getInstance().getFont(),
				getString(R.string.shop_balls), 11, m());
		ballText.N(0.7f);
		ballText.u0(c.a.g.f.b.a_2.h);
		ballHeader.b0(ballText);

		scene.b0(ballHeader);

		// create paddle header
		c.a.d.h.c_2 paddleHeader = new c.a.d.h.c_2(240, 450,
				ShopTextureManager.getInstance().getTexture(6),
				this.c_3.f());
		paddleHeader.y0(new Location(paddleHeader.x(), paddleHeader.Y()));
		paddleHeader.x0(201);
		paddleHeader.S0(true);
		categoryButtons.add(paddleHeader);

		// create paddle icon
		c.a.d.h.c_2 paddleIcon = new c.a.d.h.c_2(384, 64,
				ShopTextureManager.getInstance().getTexture(3),
				m());
		paddleIcon.J(new h(new o(
				new j(0.5f, 384, 404), 
				new j(1, 404, 364), 
				new j(0.5f, 364, 384))));
		paddleHeader.b0(paddleIcon);

		// create paddle label
		c.a.d.i.a_2 paddleText = new c.a.d.i.a_2(144, 64, FontManager.getInstance().getFont(),
				getString(R.string.shop_paddles), 11, m());
		paddleText.N(0.7f);
		paddleText.u0(c.a.g.f.b.a_2.h);
		paddleHeader.b0(paddleText);

		scene.b0(paddleHeader);

		// create bricks header
		c.a.d.h.c_2 brickHeader = new c.a.d.h.c_2(240, 300,
				ShopTextureManager.getInstance().getTexture(6),
				this.c_3.f());
		brickHeader.y0(new Location(brickHeader.x(), brickHeader.Y()));
		brickHeader.x0(202);
		categoryButtons.add(brickHeader);

		// create brick icon
		c.a.d.h.c_2 brickIcon = new c.a.d.h.c_2(70, 64,
				ShopTextureManager.getInstance().getTexture(4),
				m());
		brickIcon.J(new h(new o(
				new c.a.d.d.c_2(3.5f),
				new l(
						new c.a.d.d.a_2(0.3f, 1, 0), 
						new n(0.3f, 1, 0.5f), 
						new m(0.3f, 0, 360)),
						new c.a.d.d.c_2(1.0f),										
						new l(
								new c.a.d.d.a_2(0.3f, 0, 1), 
								new n(0.3f, 0.5f, 1.4f)),
								new n(0.3f, 1.4f, 1))));
		brickHeader.b0(brickIcon);

		// create brick label
		c.a.d.i.a_2 brickText = new c.a.d.i.a_2(272, 64, FontManager.getInstance().getFont(),
				getString(R.string.shop_bricks), 11, m());
		brickText.N(0.7f);
		brickText.u0(c.a.g.f.b.a_2.h);
		brickHeader.b0(brickText);

		scene.b0(brickHeader);

		// create backgrounds header
		c.a.d.h.c_2 backgroundHeader = new c.a.d.h.c_2(240, 150,
				ShopTextureManager.getInstance().getTexture(6),
				this.c_3.f());
		backgroundHeader.y0(new Location(backgroundHeader.x(), backgroundHeader.Y()));
		backgroundHeader.x0(203);
		backgroundHeader.S0(true);
		categoryButtons.add(backgroundHeader);

		// create background icon
		c.a.d.h.c_2 backgroundIcon = new c.a.d.h.c_2(384, 64,
				ShopTextureManager.getInstance().getTexture(5),
				m());
		backgroundIcon.N(0.8f);
		backgroundIcon.J(new h(new o(
				new c.a.d.d.c_2(2.0f), 
				new n(0.3f, 0.8f, 1.2f), 
				new n(0.3f, 1.2f, 0.8f))));
		backgroundHeader.b0(backgroundIcon);

		// create background label
		c.a.d.i.a_2 backgroundText = new c.a.d.i.a_2(176, 64,
				FontManager.getInstance().getFont(),
				getString(R.string.shop_backgrounds), 11,
				m());
		backgroundText.N(0.7f);
		backgroundText.u0(c.a.g.f.b.a_2.h);
		backgroundHeader.b0(backgroundText);

		scene.b0(backgroundHeader);

		// build shop items
		ballItems = buildItems(1);
		paddleItems = buildItems(2);
		backgroundItems = buildItems(4);
		brickItems = buildItems(3);

		// create panel
		panel = new c.a.d.h.c_2(240f, 1000f, ShopTextureManager.getInstance().getTexture(15), 
				m());
		scene.b0(panel);

		// create apply button
		applyButton = new c.a.d.h.c_2(240f, -100f, ShopTextureManager.getInstance().getTexture(17),
				m());
		applyButton.x0(205);
		c.a.d.i.a_2 applyText = new c.a.d.i.a_2(180f, 16f, FontManager.getInstance().getFont(), 
				getString(R.string.apply), 12, m());
		applyText.N(0.4f);
		applyButton.b0(applyText);
		scene.b0(applyButton);

		// create buy button
		buyButton = new c.a.d.h.c_2(240f, -100f, ShopTextureManager.getInstance().getTexture(16),
				m());
		buyButton.x0(206);
		c.a.d.i.a_2 buyText = new c.a.d.i.a_2(180f, 16f, FontManager.getInstance().getFont(), 
				getString(R.string.buy), 12, m());
		buyText.N(0.4f);
		buyButton.b0(buyText);
		scene.b0(buyButton);

		// create credits
		scoreText = new c.a.d.i.a_2(240f, 20f, FontManager.getInstance().getFont(),
				getString(R.string.score, 
						Prefs.getCredits(this, profile)),
						20, m());
		scoreText.N(0.5f);
		scoreText.t0(getResources().getColor(R.color.yellow));
		scene.b0(scoreText);

		// slide from start
		selectCategory(0);

		pOnPopulateSceneCallback.a();
		// Passes this activity, whose p() is the touch handling above, to the scene's X0.
		scene.X0(this);
	}

	/**
	 * Calls N(1f) on each entity of the given vector and on both buttons, covering every entity p
	 * may have given N(0.9f).
	 */
	private void resetButtonScales(Vector buttons) {
		Iterator it = buttons.iterator();
		while (it.hasNext()) {
			((c.a.d.h.c_2)it.next()).N(1f);
		}
		applyButton.N(1f);
		buyButton.N(1f);
	}

	/**
	 * Stores the category, then passes the chosen group first to slideItems and the other four as
	 * inactive; example: category 2 gives paddleItems their stored Location and the menu, brick,
	 * background and ball entities -480,-480.
	 */
	private void selectCategory(int category) {
		this.category = category; 

		// slide in the selected group, slide out the rest
		switch (category) {
		case 0:
			slideItems(categoryButtons, ballItems, brickItems, paddleItems, backgroundItems);
			break;
		case 1:
			slideItems(ballItems, categoryButtons, brickItems, paddleItems, backgroundItems);
			break;
		case 2:
			slideItems(paddleItems, categoryButtons, brickItems, backgroundItems, ballItems);
			break;
		case 3:
			slideItems(brickItems, backgroundItems, paddleItems, categoryButtons, ballItems);
			break;
		case 4:
			slideItems(backgroundItems, paddleItems, categoryButtons, brickItems, ballItems);
			break;
		}

		// scoreText gets a new j with -480 on the menu and 240 in a grid, the same values
		// onKeyDown uses.
		if (this.category == 0) {
			scoreText.D();
			scoreText.J(new j(0.3f, scoreText.x(), -480f));
		} else {
			scoreText.D();
			scoreText.J(new j(0.3f, scoreText.x(), 240f));
		}
	}

	/**
	 * Package-private so the buy listener can call it after a purchase; it mirrors the unpaid
	 * branch of handleItemTap.
	 */
	final void showApplyButton() {
		applyButton.D();
		applyButton.J(new i(0.3f, applyButton.x(), applyButton.Y(), 240f, 50f));

		buyButton.D();
		buyButton.J(new i(0.3f, buyButton.x(), buyButton.Y(), 240f, -200f));
	}

	/**
	 * Calls D() and then J on each entity; the first i argument is 0.3 plus up to 0.3 from random,
	 * so it falls in [0.3, 0.6) and differs per entity; active entities get their stored Location,
	 * inactive ones -480,-480.
	 */
	private void slideItems(Vector active, Vector... inactive) {
		// slide in active items
		Iterator it = active.iterator();
		while (it.hasNext()) {
			c.a.d.h.c_2 entity = (c.a.d.h.c_2) it.next();
			Location loc = (Location) entity.i0();
			entity.D();
			entity.J(new i(0.3f + (random
					.nextFloat() * 0.3f), entity.x(),
					entity.Y(), loc.getX(), loc.getY()));
		}
		// slide out inactive items
		for (Vector list : inactive) {
			Iterator it2 = list.iterator();
			while (it2.hasNext()) {
				c.a.d.h.c_2 entity = (c.a.d.h.c_2) it2.next();
				entity.D();
				entity.J(new i(0.3f
						+ (random.nextFloat() * 0.3f), entity.x(), entity
						.Y(), -480, -480));
			}
		}
	}

	// loads textures and fonts
	@Override
	public void f(c.a.f.a_2.a_3 pOnCreateResourcesCallback) {
		// load textures
		ShopTextureManager.getInstance().loadTextures(this, l());
		FontManager.getInstance().loadFont(this, l(), 70);

		pOnCreateResourcesCallback.a();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
