-- Schema rtm of the runtime database (DB2 SQL, run by the database stand-in on a new database;
-- see README "Install roots and database"). Each statement ends with ";" at the end of a line.

CREATE SCHEMA rtm;

-- Settings of the database: databaseVersion (checked by the server at start), serverID (the id
-- of this runtime server, sent to the administration server).
CREATE TABLE rtm.control (
  name VARCHAR(64) NOT NULL PRIMARY KEY,
  value VARCHAR(254));

-- Runtime servers that agents call (address and HTTP port), read by the agent installation.
CREATE TABLE rtm.server (
  id BIGINT NOT NULL PRIMARY KEY,
  address VARCHAR(254) NOT NULL,
  port INTEGER NOT NULL);

CREATE TABLE rtm.vendor (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL);

CREATE TABLE rtm.division (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL);

-- Catalog: components (product parts) and their modules (files). runtime = 1 and cache_time
-- (ms since 1970) once the runtime server has met the module or component on an agent.
CREATE TABLE rtm.component (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  version VARCHAR(64),
  os_name VARCHAR(64),
  vendor_id BIGINT,
  active SMALLINT DEFAULT 1 NOT NULL,
  runtime SMALLINT DEFAULT 0 NOT NULL,
  cache_time BIGINT);

CREATE TABLE rtm.module (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  size BIGINT NOT NULL,
  os_name VARCHAR(64) NOT NULL,
  runtime SMALLINT DEFAULT 0 NOT NULL,
  cache_time BIGINT);

CREATE TABLE rtm.comp_mod_rel (
  component_id BIGINT NOT NULL,
  module_id BIGINT NOT NULL,
  PRIMARY KEY (component_id, module_id));

-- Agents: scan_ready = 1 when a scan of the machine waits to become its inventory,
-- send_inventory = 1 when the inventory has to be sent to the agent, active = 0 when the agent
-- has been silent longer than maxAgentInactivity days (last_contact: its last request).
CREATE TABLE rtm.agent (
  id BIGINT NOT NULL PRIMARY KEY,
  hostname VARCHAR(254) NOT NULL,
  os_name VARCHAR(64),
  division_id BIGINT NOT NULL,
  node_id BIGINT,
  scan_ready SMALLINT DEFAULT 0 NOT NULL,
  send_inventory SMALLINT DEFAULT 0 NOT NULL,
  active SMALLINT DEFAULT 1 NOT NULL,
  last_contact TIMESTAMP);

-- The inventory of each agent.
CREATE TABLE rtm.agent_component (
  agent_id BIGINT NOT NULL,
  component_id BIGINT NOT NULL,
  PRIMARY KEY (agent_id, component_id));

-- Modules found on agents that the catalog did not hold, and the agents that have them;
-- detected = 1 once a catalog module matches (name, size, os_name).
CREATE TABLE rtm.unknown (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  size BIGINT NOT NULL,
  os_name VARCHAR(64) NOT NULL,
  detected SMALLINT DEFAULT 0 NOT NULL);

CREATE TABLE rtm.unknown_agent (
  unknown_id BIGINT NOT NULL,
  agent_id BIGINT NOT NULL,
  PRIMARY KEY (unknown_id, agent_id));

-- Licenses of a component for a division: quantity of units in capacity_type (0 users,
-- 1 memory, 2 online processors, 3 configured processors, 4 disks); hard = 1 allows no use
-- beyond the quantity; valid from start_date to end_date (null: no limit); hwm = the highest
-- use so far, reached at hwm_time.
CREATE TABLE rtm.license (
  id BIGINT NOT NULL PRIMARY KEY,
  component_id BIGINT NOT NULL,
  division_id BIGINT NOT NULL,
  capacity_type SMALLINT NOT NULL,
  quantity INTEGER NOT NULL,
  hard SMALLINT DEFAULT 1 NOT NULL,
  start_date DATE,
  end_date DATE,
  hwm INTEGER DEFAULT 0 NOT NULL,
  hwm_time TIMESTAMP);

-- Licenses in use, one row per grant (transaction): units in the license's capacity type,
-- flag = 1 when granted beyond the quantity of a soft license; the use expires check_period
-- seconds after last_check.
CREATE TABLE rtm.license_use (
  transaction_id BIGINT NOT NULL PRIMARY KEY,
  license_id BIGINT NOT NULL,
  component_id BIGINT NOT NULL,
  agent_id BIGINT NOT NULL,
  node_id BIGINT,
  division_id BIGINT NOT NULL,
  logon_name VARCHAR(254),
  group_name VARCHAR(254),
  agent_hostname VARCHAR(254),
  node_tag VARCHAR(254),
  capacity_type SMALLINT NOT NULL,
  units INTEGER NOT NULL,
  flag SMALLINT NOT NULL,
  start_time TIMESTAMP NOT NULL,
  last_check TIMESTAMP NOT NULL,
  check_period BIGINT NOT NULL);

-- Event log: license granted (grant, overuse), refused, released, expired.
CREATE TABLE rtm.event (
  event_time TIMESTAMP NOT NULL,
  event_type VARCHAR(16) NOT NULL,
  message VARCHAR(254));

-- Administrators of the runtime server (their logon passwords are in the install root's
-- conf/users/psw.xml); is_root = 1 for the first one, notify = 1 to be told of the server's events.
CREATE TABLE rtm.administrator (
  id BIGINT NOT NULL PRIMARY KEY,
  logon_name VARCHAR(64) NOT NULL UNIQUE,
  first_name VARCHAR(64),
  middle_name VARCHAR(64),
  last_name VARCHAR(64),
  email VARCHAR(254),
  phone VARCHAR(64),
  is_root SMALLINT DEFAULT 0 NOT NULL,
  notify SMALLINT DEFAULT 0 NOT NULL);

INSERT INTO rtm.control (name, value) VALUES ('databaseVersion', '1.1.1');
INSERT INTO rtm.control (name, value) VALUES ('serverID', '1');

-- This runtime server, as the README starts it.
INSERT INTO rtm.server (id, address, port) VALUES (1, 'localhost', 8081);

-- The first administrator of the runtime server (logon admin, password admin in psw.xml).
INSERT INTO rtm.administrator (id, logon_name, last_name, is_root) VALUES (1, 'admin', 'Administrator', 1);
