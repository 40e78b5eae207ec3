// Stand-in for the app's three backends, which can't be had here: the API at api.app.example
// (socialauth, updateprofile, feedback), the API at api.healthapp.example (getstats, updatestats)
// and the socket.io chat at chat.example, all on port 80 of this machine (the hosts file beside
// this one points the names here). Users are kept in memory by email, seeded from users.json.
// Its console is the chat's operator: what the user sends is printed, and each line typed is sent.
var http = require('http');
var url = require('url');
var crypto = require('crypto');
var readline = require('readline');

var users = require('./users.json');
var PROFILE = ['fname', 'lname', 'password', 'profileimg', 'dob', '_id', 'facebook_id', 'twitter_id'];
var STATS = ['gender', 'age', 'height', 'weight', 'lifestyle', 'thigh_size', 'hip_size', 'waist_size',
    'navel_size', 'neck_size', 'bicep_size', 'forearm_size', 'wrist_size'];

function pick(obj, keys) {
    var out = {};
    keys.forEach(function (k) { out[k] = obj[k] === undefined ? '' : String(obj[k]); });
    return out;
}

function newId() {
    return crypto.randomBytes(12).toString('hex');
}

var api = {
    'api.app.example': {
        socialauth: function (q, res) {
            var user = users[q.email];
            if (!user) {
                user = users[q.email] = {_id: newId()};
                console.log('registered ' + q.email);
            }
            res.setHeader('Token', crypto.randomBytes(16).toString('hex'));
            return {status: 'success', message: pick(user, PROFILE)};
        },
        updateprofile: function (q) {
            var user = users[q.email];
            if (!user) return 'failure';
            ['fname', 'lname', 'dob', 'password'].forEach(function (k) { user[k] = q[k]; });
            return 'success';
        },
        feedback: function (q) {
            console.log('feedback from ' + q.email + ': rating ' + q.rating + ', comment "' + q.comment + '"');
            return 'success';
        }
    },
    'api.healthapp.example': {
        getstats: function (q) {
            var user = users[q.email];
            return user && user.stats ? {status: 'success', user: user.stats} : {status: 'failure'};
        },
        updatestats: function (q) {
            var user = users[q.email] || (users[q.email] = {_id: newId()});
            user.stats = pick(q, STATS);
            return 'success';
        }
    }
};

var server = http.createServer(function (req, res) {
    var u = url.parse(req.url, true);
    var calls = api[(req.headers.host || '').split(':')[0]] || {};
    var m = /^\/api\/user\/(\w+)$/.exec(u.pathname);
    console.log(req.headers.host + req.url);
    if (!m || !calls.hasOwnProperty(m[1])) {
        res.statusCode = 404;
        return res.end('not found');
    }
    // a JSON body (the profile update's password) joins the query's values
    var body = '';
    req.on('data', function (chunk) { body += chunk; });
    req.on('end', function () {
        var q = body ? Object.assign(u.query, JSON.parse(body)) : u.query;
        var answer = calls[m[1]](q, res);
        res.end(typeof answer === 'string' ? answer : JSON.stringify(answer));
    });
});

var io = require('socket.io')(server);
io.on('connection', function (socket) {
    console.log('user connected');
    socket.emit('searchOpt:acknowledgement', true);
    socket.on('livechat:user:sendmessage', function (msg) {
        console.log('user says: ' + JSON.stringify(msg));
    });
    socket.on('livechat:user:end', function () {
        console.log('user ended the chat');
    });
});

// The operator: plain text goes as a txt message, a JSON object as it is, "feedback" asks for it.
readline.createInterface({input: process.stdin}).on('line', function (line) {
    if (line === 'feedback') {
        io.emit('livechat:feedback', 'true');
        return;
    }
    var msg = null;
    try { msg = JSON.parse(line); } catch (e) { }
    if (!msg || typeof msg !== 'object') msg = {type: 'txt', message: line};
    io.emit('livechat:user:recievemessage', msg);
});

server.listen(80, function () {
    console.log('stand-in listening on port 80');
});
