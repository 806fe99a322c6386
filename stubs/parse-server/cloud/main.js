'use strict';
// Stand-in for the app's Parse backend: the cloud code that the app calls, run by parse-server.
// Each function reads the caller again with the master key, saves it, and returns it.
/* global Parse */

const DAILY_POINTS = 10;      // the daily check-in (Fragment1)
const SPINS_PER_DAY = 24;     // spins a UTC day (SpinActivity)
const REFERRAL_BONUS = 100;   // to both users of a referral code (Invitecode)
// The rewards of Fragment2: company and amount in USD; the price is POINTS_PER_USD a dollar.
const POINTS_PER_USD = 1000;
const REWARDS = {
  amz_two: ['Amazon Gift Card', 2], amz_five: ['Amazon Gift Card', 5], amz_ten: ['Amazon Gift Card', 10],
  pay_two: ['Paypal Cash', 2], pay_five: ['Paypal Cash', 5], pay_ten: ['Paypal Cash', 10],
};
const MASTER = { useMasterKey: true };

function fail(message) {
  throw new Parse.Error(Parse.Error.SCRIPT_FAILED, message);
}

function sameUtcDay(a, b) {
  return a instanceof Date && a.toISOString().slice(0, 10) === b.toISOString().slice(0, 10);
}

async function caller(request) {
  if (!request.user) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'login required');
  }
  return new Parse.Query(Parse.User).get(request.user.id, MASTER);
}

function add(user, key, amount) {
  user.set(key, (user.get(key) || 0) + amount);
}

// A new user: no points, no referral code used yet, an active account.
Parse.Cloud.beforeSave(Parse.User, (request) => {
  const user = request.object;
  if (!request.original) {
    if (user.get('point') === undefined) user.set('point', 0);
    if (user.get('ref') === undefined) user.set('ref', false);
    if (user.get('status') === undefined) user.set('status', 'active');
  }
});

Parse.Cloud.define('adddaily', async (request) => {
  const user = await caller(request);
  const now = new Date();
  if (sameUtcDay(user.get('dailycoin_update'), now)) fail('limit');
  add(user, 'point', DAILY_POINTS);
  user.set('dailycoin_update', now);
  return user.save(null, MASTER);
});

Parse.Cloud.define('addspin', async (request) => {
  const user = await caller(request);
  if (request.params.status !== 'active') fail('Your Account is banned.');
  const now = new Date();
  const spins = sameUtcDay(user.get('spin_update'), now) ? user.get('today_spin') || 0 : 0;
  if (spins >= SPINS_PER_DAY) fail('limit');
  const pts = parseInt(request.params.pts, 10) || 0;
  add(user, 'point', pts);
  add(user, 'spin_pts', pts);
  user.set('today_spin', spins + 1);
  user.set('spin_update', now);
  return user.save(null, MASTER);
});

Parse.Cloud.define('addref', async (request) => {
  const user = await caller(request);
  const refid = request.params.refid;
  if (user.get('ref')) fail('referral code already used');
  if (!refid || refid === user.id) fail('own referral code');
  let referrer;
  try {
    referrer = await new Parse.Query(Parse.User).get(refid, MASTER);
  } catch (e) {
    fail('no such referral code');
  }
  add(user, 'point', REFERRAL_BONUS);
  add(referrer, 'point', REFERRAL_BONUS);
  user.set('ref', true);
  await Parse.Object.saveAll([user, referrer], MASTER);
  return user;
});

// "Wed, 16 Dec 2026 17:28:49 +0000": the pattern CustomAdapter parses.
function rewardDate(d) {
  return d.toUTCString().replace('GMT', '+0000');
}

Parse.Cloud.define('redeem', async (request) => {
  const user = await caller(request);
  const reward = REWARDS[request.params.name];
  if (!reward) fail('no such reward');
  const [company, amount] = reward;
  const price = amount * POINTS_PER_USD;
  if ((user.get('point') || 0) < price) fail('You need ' + price + ' points for this reward.');
  add(user, 'point', -price);
  const redeem = new Parse.Object('Redeem');
  redeem.set({
    user, amount, points: price, company, email: String(request.params.email || ''),
    status: 'review', date: rewardDate(new Date()),
  });
  redeem.setACL(new Parse.ACL(user));
  await Parse.Object.saveAll([user, redeem], MASTER);
  return user;
});

Parse.Cloud.define('myrewards', async (request) => {
  const user = await caller(request);
  return new Parse.Query('Redeem').equalTo('user', user).descending('createdAt').find(MASTER);
});
